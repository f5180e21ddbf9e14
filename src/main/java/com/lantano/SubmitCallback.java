/*
 * Handles the reply to a task submission from TaskWebActivity. Only a non-empty body whose OK
 * field is "true" counts as success: it shows a pending-review notice and posts
 * DisableSubmitRunnable to disable the cut button. Other replies show the network error message,
 * and errors show their own message. onFinished posts ResetSubmitRunnable to hide the loading
 * indicator.
 */
package com.lantano;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import dialog.LoadingDialog;

/**
 * 提交回调
 */
final class SubmitCallback implements
 ApiCallback {
    final TaskWebActivity activity;

    SubmitCallback(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String body) {
        if (!body.equals("")) {
            if (ApiClient.getJsonField(body, "OK").equals("true")) {
                LoadingDialog.alert(activity.context,
                        "提交成功，请等待审核。");
                activity.handler
                        .post(new DisableSubmitRunnable(this));
            } else {
                LoadingDialog.alert(activity.context,
                        ApiClient.networkErrorMessage);
            }
        } else {
            LoadingDialog.alert(activity.context,
                    ApiClient.networkErrorMessage);
        }
    }

    @Override
    public final void onError(String message) {
        LoadingDialog.alert(activity.context, message);
    }

    @Override
    public final void onFinished() {
        activity.handler.post(new ResetSubmitRunnable(this));
    }
}
