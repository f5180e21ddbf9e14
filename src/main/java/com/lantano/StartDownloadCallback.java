/*
 * On confirmation, starts the activity's download and then marks the item STATE_DOWNLOADING.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.model.DownloadState;

final class StartDownloadCallback implements DialogCallback {
    final TaskDetailActivity activity;

    StartDownloadCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        // downloadTask runs before the state is changed, so anything it reads synchronously still
        // sees the earlier state, such as STATE_INSTALLED_OLD.
        activity.downloadTask();
        if (activity.item.state == DownloadState.STATE_INSTALLED_OLD) {
            activity.item.state = DownloadState.STATE_DOWNLOADING;
        } else {
            activity.item.state = DownloadState.STATE_DOWNLOADING;
        }
    }
}
