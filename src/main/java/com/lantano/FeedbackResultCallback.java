/*
 * Handles the server reply to a feedback submission. An empty reply counts as a network error. OK
 * "true" shows a success message whose confirmation refreshes the task, and any other reply shows
 * a failure message. onFinished hides the loading indicator.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.utils.ApiClient;
import com.lantano.utils.ApiCallback;

final class FeedbackResultCallback implements ApiCallback {
    final FeedbackSubmitCallback feedback;

    FeedbackResultCallback(FeedbackSubmitCallback feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        // The empty case calls onError with null, which is harmless because onError ignores its
        // argument and shows ApiClient's shared network error text.
        if (response.equals("")) {
            onError(null);
        } else if (ApiClient.getJsonField(response, "OK").equals("true")) {
            LoadingDialog.showMessage(feedback.activity.context, "提交成功，请等待审核。", new DismissDialogCallback(this));
        } else {
            LoadingDialog.showMessage(feedback.activity.context, "提交失败，请稍后重试。", null);
        }
    }

    @Override
    public final void onFinished() {
        feedback.activity.showLoading(false);
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.showMessage(feedback.activity.context, ApiClient.networkErrorMessage, null);
    }
}
