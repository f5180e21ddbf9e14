/*
 * Dialog callback for AppDetailLoadCallback: confirming the dialog finishes that callback's
 * activity and closes the screen.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class FinishDialogListener implements DialogCallback {
	final AppDetailLoadCallback owner;

	FinishDialogListener(AppDetailLoadCallback owner) {
		this.owner = owner;
	}

	@Override // dialog.DialogCallback
	public final void onConfirm(LoadingDialog dialog) {
		owner.activity.finish();
	}
}
