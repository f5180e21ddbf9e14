/*
 * When the egg reward animation ends, it posts RewardToastRunnable to the activity handler with
 * the same toast flag, egg type and reward. The badge removal and the toast then run on the UI
 * thread.
 */
package com.lantano;

import com.lantano.parts.AnimationEndListener;
import com.lantano.parts.EggType;

final class RewardCallback implements AnimationEndListener {
    final TaskDetailActivity activity;
    private final boolean showToast;
    private final EggType egg;
    private final int reward;

    RewardCallback(TaskDetailActivity activity, boolean showToast, EggType egg, int reward) {
        this.activity = activity;
        this.showToast = showToast;
        this.egg = egg;
        this.reward = reward;
    }

    @Override
    public final void onAnimationEnd() {
        activity.handler.post(new RewardToastRunnable(this, showToast, egg, reward));
    }
}
