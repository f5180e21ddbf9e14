/*
 * Finishes the reset activity when the user closes the rebinding-success dialog.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ResetSuccessDialogFinish implements DialogCallback {
	final ResetResultCallback owner;

	ResetSuccessDialogFinish(ResetResultCallback owner) {
		this.owner = owner;
	}

	public final void onClick(LoadingDialog dialog) {
		this.owner.owner.activity.finish();
	}
}
