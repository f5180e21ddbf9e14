/*
 * Refreshes the login captcha when the network-error dialog from a failed logon request is
 * dismissed; the activity is reached through two owner links.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class RetryLoginDialogListener implements DialogCallback {
    final LoginErrorDialogRunnable owner;

    RetryLoginDialogListener(LoginErrorDialogRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(LoadingDialog dialog) {
        this.owner.owner.clickSource.activity.refreshCaptcha();
    }
}
