/*
 * Handles the password-reset reply. When the field OK reads "true", a success dialog is shown, and
 * dismissing it closes the login screen. Any other non-empty reply shows a retry prompt. An empty
 * reply is routed to onError, which shows the network-error message. onFinished hides the loading
 * state.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class ResetPasswordResultCallback implements ApiCallback {
    final ResetPasswordClickListener owner;

    ResetPasswordResultCallback(ResetPasswordClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        if(response.equals("")) {
            this.onError(response);
            return;
        }

        if(ApiClient.getJsonField(response, "OK").equals("true")) {
            LoadingDialog.showMessage(this.owner.activity.context, "密码重设邮件已发送成功，请收取邮件进行操作", new ResetEmailSentDismissListener(this));
            return;
        }
        LoadingDialog.showMessage(this.owner.activity.context, "邮件发送失败，请重试");
    }

    @Override
    public final void onFinished() {
        this.owner.activity.showLoading(false);
    }

    @Override
    public final void onError(String error) {
        LoadingDialog.showMessage(this.owner.activity.context, ApiClient.networkErrorMessage);
    }
}
