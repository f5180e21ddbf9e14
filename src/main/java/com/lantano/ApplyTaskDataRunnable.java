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
     * Replaces activity.task with the parsed detail, then binds every area. The banners are
     * exclusive: luckyC wins over luckyB, and luckyB over luckyA.
     */
    @Override
    public final void run() {
        callback.activity.task = AppItem
                .parseDetailed(json);
        // A task without stuff is forced into loading. That hides titleButton below and skips
        // offer creation.
        if (!callback.activity.task.stuff) {
            callback.activity.task.loading = true;
        }
        TaskDetailActivity.bindTaskInfo(callback.activity);
        TaskDetailActivity.bindMoneyArea(callback.activity);
        TaskDetailActivity.bindGrabArea(callback.activity);
        TaskDetailActivity.bindNoteArea(callback.activity);
        if (callback.activity.task.luckyC) {
            TaskDetailActivity.showStateBanner(callback.activity);
        } else if (callback.activity.task.luckyB) {
            TaskDetailActivity.showRewardBanner(callback.activity);
        } else if (callback.activity.task.luckyA) {
            TaskDetailActivity.showEggNotice(callback.activity);
        }
        TaskDetailActivity.refreshBottomBar(callback.activity);
        if (callback.activity.task.loading) {
            callback.activity.titleButton.setVisibility(View.GONE);
        }
        // The offer is created only when loading is still false after the step above.
        if (!callback.activity.task.loading) {
            OfferManager.createOffer(callback.activity.task.name,
                    callback.activity.task.tasks,
                    callback.activity.context);
        }
    }
}
