/*
 * Click handler, request callback and dialog callback in one: a click checks and posts the form,
 * the reply shows either a thank-you dialog or the server's message, and confirming the thank-you
 * closes the screen. activity.submitting and the loading box are set before the post and cleared
 * in onFinished.
 */
package com.lantano;

import android.view.View;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import java.util.HashMap;

/**
 * Sends the feedback text and contact email; the thank-you dialog closes the screen.
 */
final class FeedbackSubmitListener implements View.OnClickListener, ApiCallback, DialogCallback {
    final FeedbackActivity activity;

    FeedbackSubmitListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String text = activity.feedbackText.getText().toString().trim();
        // submitting blocks a second send until the first one finishes.
        if (activity.submitting)
            return;
        // Blank text after trimming, e.g. "   ", stops here without touching submitting.
        if (text.equals("")) {
            LoadingDialog.showMessage(activity.context, "请输入反馈内容");
            return;
        }
        // Set before the post so a second tap during the request returns early; onFinished clears
        // it.
        activity.submitting = true;
        activity.showLoading(true);
        HashMap<String, String> formData = new HashMap<String, String>();
        formData.put("content", text);
        formData.put("email", activity.emailInput.getText().toString().trim());
        ApiClient.postForm(activity.context, ApiClient.apiBaseUrl + "/client/feedback", "POST", formData, this);
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        if (ApiClient.isSuccess(response))
            LoadingDialog.showMessage(activity.context, "提交成功，感谢您的反馈！", this);
        else
            LoadingDialog.showMessage(activity.context, ApiClient.getMessage(response));
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.showMessage(activity.context, message);
    }

    @Override
    public final void onFinished() {
        activity.submitting = false;
        activity.showLoading(false);
    }

    @Override
    public final void onClick(LoadingDialog dialog) {
        activity.finish();
    }
}
