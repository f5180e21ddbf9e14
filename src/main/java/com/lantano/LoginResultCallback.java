/*
 * Handles the logon reply for LoginClickListener. A non-empty reply whose data field auth reads
 * "false" shows a wrong-credentials dialog. Any other non-empty reply marks the session ready,
 * starts the activity's redirect target if one is set, and closes the login screen. An empty or
 * null reply shows the network-error message, and onError posts the same message through the
 * handler.
 */
package com.lantano;

import android.content.Intent;
import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class LoginResultCallback implements ApiCallback {
    final LoginClickListener clickSource;

    LoginResultCallback(LoginClickListener clickSource) {
        this.clickSource = clickSource;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        if(response != null && !response.equals("")) {
            if(ApiClient.getJsonDataField(response, "auth").equals("false")) {
                LoadingDialog.showMessage(this.clickSource.activity.context, "密码或验证码有误", new PasswordErrorDismissListener(this));
                return;
            }

            SessionPrefs.setReady();
            if(this.clickSource.activity.redirectClass != null) {
                Intent intent = new Intent(this.clickSource.activity.context, this.clickSource.activity.redirectClass);
                this.clickSource.activity.startActivity(intent);
            }

            // Runs whether or not a redirect target was set, so a successful login always closes
            // the login screen.
            this.clickSource.activity.finish();
        } else {
            LoadingDialog.showMessage(this.clickSource.activity.context, ApiClient.networkErrorMessage, new LoginFailureDismissListener(this));
        }

    }

    @Override
    public final void onFinished() {
        this.clickSource.activity.showLoading(false);
    }

    @Override
    public final void onError(String error) {
        this.clickSource.activity.handler.post(new LoginErrorDialogRunnable(this));
    }
}
