/*
 * Confirm handler for the submit-success dialog; confirming reloads the task on the detail
 * activity through loadTask.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class SubmitSuccessListener implements DialogCallback {
	final SubmitDetailCallback owner;

	SubmitSuccessListener(SubmitDetailCallback owner) {
		this.owner = owner;
	}

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		owner.owner.activity.loadTask();
	}
}
