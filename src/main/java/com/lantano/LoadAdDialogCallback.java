/*
 * On confirmation, cancels the activity's running download task, passing false, and AdLoadCallback
 * is notified once the cancel completes.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class LoadAdDialogCallback implements DialogCallback {
    final TaskDetailActivity activity;

    LoadAdDialogCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        this.activity.downLoadTask.cancel(false, new AdLoadCallback(this));
    }
}
