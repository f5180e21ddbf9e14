/*
 * Handles the confirm button of the logout dialog. It first shows a loading dialog and stores it
 * in LogoutClickListener.dialog, then calls ApiClient.logout, so the dialog is already stored when
 * LogoutCallback later leads to its dismissal.
 */
package com.lantano.slidingmenu;

import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;

final class LogoutConfirmListener implements DialogCallback {
    final LogoutClickListener owner;
    LogoutConfirmListener(LogoutClickListener clickListener) {
        super();
            owner = clickListener;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
            owner.dialog = LoadingDialog.showLoading(owner.owner.context);
            ApiClient.logout(owner.owner.context, new LogoutCallback(this));
    }
    
}
