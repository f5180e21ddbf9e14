/*
 * Confirm action for the feedback success message. Confirming it reaches TaskDetailActivity
 * through FeedbackSubmitCallback and refreshes the task view with updateTask.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class DismissDialogCallback implements DialogCallback {
    final FeedbackResultCallback resultCallback;

    DismissDialogCallback(FeedbackResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        resultCallback.feedback.activity.updateTask();
    }
}
