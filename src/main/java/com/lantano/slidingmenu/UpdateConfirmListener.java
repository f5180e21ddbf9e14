/*
 * Confirm callback of the update dialog that starts downloading from the dialog's url through the
 * owner fragment, at most once per listener even if confirm is pressed again.
 */
package com.lantano.slidingmenu;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class UpdateConfirmListener implements DialogCallback {
	
	final UpdateNoticeRunnable parent;

	private boolean pendingActionMay;
	
    UpdateConfirmListener(UpdateNoticeRunnable updateNoticeRunnable)
    {
    	parent = updateNoticeRunnable;
        pendingActionMay = true;
    }

    @Override
	public final void onConfirm(LoadingDialog loadingdialog)
    {
        // start the download only once
        if(pendingActionMay)
        {
            pendingActionMay = false;
            parent.parent.owner.downloadUpdate(loadingdialog, loadingdialog.url);
        }
    }
}
