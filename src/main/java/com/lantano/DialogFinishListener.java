package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

/**
 * When the dialog is clicked, this closes the activity held by the AppDetailCallback2.
 */
final class DialogFinishListener implements DialogCallback {
	final AppDetailCallback2 activity;

	DialogFinishListener(AppDetailCallback2 activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(LoadingDialog dialog) {
		activity.activity.finish();
	}

}
