/*
 * Confirm callback for DetailLoadCallback's empty-response dialog; confirming finishes the detail
 * activity.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class LoadErrorDismissListener implements DialogCallback {
	final DetailLoadCallback owner;

	LoadErrorDismissListener(DetailLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		owner.activity.finish();
	}
}
