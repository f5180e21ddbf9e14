package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.model.DownloadState;

/**
 * Starts the download first, then marks the task as downloading once startDownload returns.
 */
final class StartDownloadCallback implements DialogCallback {
    final TaskDetailActivity activity;

    StartDownloadCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        activity.startDownload();
        if (activity.task.state == DownloadState.STATE_INSTALLED_OLD) {
            activity.task.state = DownloadState.STATE_DOWNLOADING;
        } else {
            activity.task.state = DownloadState.STATE_DOWNLOADING;
        }
    }
}
