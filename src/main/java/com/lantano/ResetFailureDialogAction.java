/*
 * Decides what closing a failed-reset dialog does: it either finishes the reset activity or lets
 * the user retry.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ResetFailureDialogAction implements DialogCallback {

	private final boolean finishOnClose;
	final ResetResultCallback owner;

	ResetFailureDialogAction(ResetResultCallback owner, boolean finishOnClose) {
		this.owner = owner;
		this.finishOnClose = finishOnClose;
	}

	public final void onClick(LoadingDialog dialog) {
		// ResetResultCallback passes false only for code -1, a wrong password or captcha.
		if (this.finishOnClose)
			this.owner.owner.activity.finish();
		else {
			// reload the captcha and let the user try again
			this.owner.owner.activity.loadCaptcha();
			// The old captcha text is cleared so that it is not sent against the newly loaded
			// image.
			this.owner.owner.activity.captchaInput.setText("");
		}
	}
}
