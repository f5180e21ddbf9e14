/*
 * Confirm callback for DetailLoadCallback's error dialog; confirming closes the detail activity by
 * finishing it.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class LoadErrorFinishListener implements DialogCallback {
	final DetailLoadCallback owner;

	LoadErrorFinishListener(DetailLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		this.owner.activity.finish();
	}
}
