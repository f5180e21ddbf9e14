/*
 * Posted to the login screen's handler when the logon request errors. It shows the network-error
 * message, and dismissing that message refreshes the captcha.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;

final class LoginErrorDialogRunnable implements Runnable {
    final LoginResultCallback owner;

    LoginErrorDialogRunnable(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        LoadingDialog.showMessage(this.owner.clickSource.activity.context, ApiClient.networkErrorMessage, new RetryLoginDialogListener(this));
    }
}
