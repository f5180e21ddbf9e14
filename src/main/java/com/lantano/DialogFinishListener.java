package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * When the dialog is clicked, this closes the activity held by the AppDetailLoadCallback.
 */
final class DialogFinishListener implements DialogCallback {
	final AppDetailLoadCallback activity;

	DialogFinishListener(AppDetailLoadCallback activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(LoadingDialog dialog) {
		activity.activity.finish();
	}

}
