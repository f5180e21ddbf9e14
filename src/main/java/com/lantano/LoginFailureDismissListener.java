/*
 * Dismissing the network-error dialog that follows an empty logon reply refreshes the login
 * screen's captcha, so the user can try again.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class LoginFailureDismissListener implements DialogCallback {
    final LoginResultCallback owner;

    LoginFailureDismissListener(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(LoadingDialog dialog) {
        this.owner.clickSource.activity.refreshCaptcha();
    }
}
