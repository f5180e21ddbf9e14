/*
 * Dismissing the wrong-credentials dialog refreshes the captcha and empties the captcha field, so
 * the user types the new code instead of the old one.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class PasswordErrorDismissListener implements DialogCallback {
    final LoginResultCallback owner;

    PasswordErrorDismissListener(LoginResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(LoadingDialog dialog) {
        this.owner.clickSource.activity.refreshCaptcha();
        this.owner.clickSource.activity.captchaEdit.setText("");
    }
}
