/*
 * On a tap, this listener reloads the reset screen's captcha image through
 * ResetActivity.loadCaptcha.
 */
package com.lantano;

import android.view.View;

final class ResetCloseClickListener implements View.OnClickListener {
	final ResetActivity activity;

	ResetCloseClickListener(ResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		this.activity.loadCaptcha();
	}
}
