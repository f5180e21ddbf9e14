package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * Rebuilds the gallery from position 0 when the dialog is confirmed.
 */
final class RefreshDismissCallback implements DialogCallback {
    final TaskDetailActivity activity;

    RefreshDismissCallback(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        TaskDetailActivity.setupGallery(activity, 0);
    }
}
