/*
 * Finishes the reset activity when the user closes the "mail sent" dialog.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ResetMailDialogFinish implements DialogCallback {
	final ResetMailCallback callback;

	ResetMailDialogFinish(ResetMailCallback callback) {
		this.callback = callback;
	}

	public final void onClick(LoadingDialog dialog) {
		this.callback.owner.activity.finish();
	}
}
