/*
 * Runs on the TaskDetailActivity handler after TaskLoadCallback receives a non-empty body. It
 * parses the JSON into a new AppItem and fills the activity's views through TaskDetailActivity's
 * static helpers. It creates an offer only when the item ends up not loading.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.AppItem;
import com.lantano.offers.OfferManager;

/**
 * 应用任务数据任务
 */
final class ApplyTaskDataRunnable implements Runnable {
    final TaskLoadCallback callback;
    private final String json;

    ApplyTaskDataRunnable(TaskLoadCallback callback, String json) {
        this.callback = callback;
        this.json = json;
    }

    /**
     * Replaces activity.item with the parsed detail, then binds every area. The banners are
     * exclusive: luckyC wins over luckyB, and luckyB over luckyA.
     */
    @Override
    public final void run() {
        callback.activity.item = AppItem
                .parseDetailed(json);
        // An item whose stuff flag is false is forced into the loading state, which hides the
        // title button and skips offer creation below.
        if (!callback.activity.item.stuff) {
            callback.activity.item.loading = true;
        }
        TaskDetailActivity.showAppInfo(callback.activity);
        TaskDetailActivity.showSteps(callback.activity);
        TaskDetailActivity.showFees(callback.activity);
        TaskDetailActivity.refreshState(callback.activity);
        if (callback.activity.item.luckyC) {
            TaskDetailActivity.showGoldEgg(callback.activity);
        } else if (callback.activity.item.luckyB) {
            TaskDetailActivity.showSilverEgg(callback.activity);
        } else if (callback.activity.item.luckyA) {
            TaskDetailActivity.showAntEgg(callback.activity);
        }
        TaskDetailActivity.updateTimer(callback.activity);
        if (callback.activity.item.loading) {
            callback.activity.b_titleButton.setVisibility(View.GONE);
        }
        // The offer is built from the item's name and task list, and only for items that still are
        // not loading after the stuff check above.
        if (!callback.activity.item.loading) {
            OfferManager.createOffer(callback.activity.item.name,
                    callback.activity.item.tasks,
                    callback.activity.context);
        }
    }
}
