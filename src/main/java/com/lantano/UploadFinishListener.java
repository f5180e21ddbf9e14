/*
 * Closes the upload screen when the user confirms the success dialog shown by UploadCallback.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class UploadFinishListener implements DialogCallback {

	UploadFinishListener(UploadCallback uploadCallback) {
		this.callback = uploadCallback;
	}

	final UploadCallback callback;

	@Override
	public final void onConfirm(LoadingDialog dialog) {
		this.callback.activity.finish();
	}
}
