/*
 * On the first touch of an egg, asks ApiClient to claim the lucky-task reward for that egg type
 * and the item's appId. RewardCallback2 receives the result.
 */
package com.lantano;

import com.lantano.parts.EggType;
import com.lantano.parts.TouchListener;
import com.lantano.utils.ApiClient;

final class RewardClaimCallback implements TouchListener {
    final TaskDetailActivity activity;
    private final EggType egg;

    RewardClaimCallback(TaskDetailActivity activity, EggType egg) {
        this.activity = activity;
        this.egg = egg;
    }

    @Override
    public final void onFirstTouch() {
        ApiClient.claimLuckyTask(egg, activity.context, activity.item.appId, new RewardCallback2(this, egg));
    }
}
