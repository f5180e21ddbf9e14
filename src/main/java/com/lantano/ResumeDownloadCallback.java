/*
 * Confirm action that restarts AppMode by stopping and starting it, but only when AppMode is
 * already active; otherwise confirming does nothing.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.mode.AppMode;

final class ResumeDownloadCallback implements DialogCallback {
    final TaskDetailActivity activity;

    ResumeDownloadCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        if (AppMode.isActive()) {
            AppMode.stop();
            AppMode.start();
        }
    }
}
