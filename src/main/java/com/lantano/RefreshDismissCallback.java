package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * Runs the download button's action (handleButtonClick with 0) when the dialog is confirmed.
 */
final class RefreshDismissCallback implements DialogCallback {
    final TaskDetailActivity activity;

    RefreshDismissCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        TaskDetailActivity.handleButtonClick(activity, 0);
    }
}
