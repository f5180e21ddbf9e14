/*
 * Dialog confirm handler that opens TimerListActivity from the TaskDetailActivity; the dialog
 * passed in is neither used nor dismissed here.
 */
package com.lantano;

import android.content.Intent;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * 打开计时器列表监听
 */
final class OpenTimerListListener implements
        DialogCallback {
    final TaskDetailActivity activity;

    OpenTimerListListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        activity.startActivity(new Intent(activity.context,
                TimerListActivity.class));
    }
}
