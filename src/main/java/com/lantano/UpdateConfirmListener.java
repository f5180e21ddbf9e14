/*
 * Handles the update dialog's confirm button. Without a forced update, the user continues into the
 * app; with one, the splash activity closes.
 */
package com.lantano;

import android.view.View;
import dialog.DialogCallback;
import dialog.LoadingDialog;

final class UpdateConfirmListener implements DialogCallback {
	private final boolean forceUpdate;
	final UpdateDialogRunnable owner;

	UpdateConfirmListener(UpdateDialogRunnable owner, boolean forceUpdate) {
		this.owner = owner;
		this.forceUpdate = forceUpdate;
	}

	public final void onClick(LoadingDialog dlg) {
		// The launching text hidden by UpdateDialogRunnable is shown again while login starts and
		// the next screen opens.
		if (!this.forceUpdate) {
			this.owner.owner.activity.launchingText.setVisibility(View.VISIBLE);
			UserSession.getInstance(this.owner.owner.activity.context).login(true);

			SplashNewActivity.openNextScreen(this.owner.owner.activity,
					this.owner.owner.activity.context);
		} else
			this.owner.owner.activity.finish();
	}
}
