/*
 * Closes the login screen, reached through the callback and its click listener, once the "reset
 * mail sent" dialog is dismissed.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ResetEmailSentDismissListener implements DialogCallback {
    final ResetPasswordResultCallback owner;

    ResetEmailSentDismissListener(ResetPasswordResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(LoadingDialog dialog) {
        this.owner.owner.activity.finish();
    }
}
