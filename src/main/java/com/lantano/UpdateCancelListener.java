/*
 * The update dialog's cancel callback, which starts the update download on the splash activity.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class UpdateCancelListener implements DialogCallback {
	final UpdateDialogRunnable owner;

	UpdateCancelListener(UpdateDialogRunnable owner) {
		this.owner = owner;
	}

	public final void onClick(LoadingDialog dlg) {
		// Cancel hands the activity to SplashNewActivity.startDownload.
		SplashNewActivity.startDownload(this.owner.owner.activity);
	}
}
