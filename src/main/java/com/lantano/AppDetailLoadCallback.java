/*
 * Handles the reply to an app detail request for an AppDetailActivity. An error opens a
 * LoadingDialog with the error's message, and a non-empty body goes to the activity's handler as a
 * LoadAppDataRunnable; the loading indicator is hidden when the request finishes.
 */
package com.lantano;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import dialog.LoadingDialog;

/**
 * 应用详情加载回调
 */
final class AppDetailLoadCallback implements ApiCallback {
    final AppDetailActivity activity;

    AppDetailLoadCallback(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String body) {
        // An empty body is treated as a network failure and reported with
        // ApiClient.networkErrorMessage instead of being parsed.
        if (body.equals("")) {
            LoadingDialog.show(activity.context,
                    ApiClient.networkErrorMessage, new DialogFinishListener(this));
        } else {
            activity.handler.post(new LoadAppDataRunnable(this, body));
        }
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.show(activity.context, message, new FinishDialogListener(
                this));
    }

    @Override
    public final void onFinished() {
        activity.showLoading(false);
    }
}
