/*
 * Submits the reset form: it checks that both the password and captcha fields are filled, then
 * sends them with the captcha token to the server.
 */
package com.lantano;

import android.view.View;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;

final class ResetSubmitClickListener implements View.OnClickListener {
	final ResetActivity activity;

	ResetSubmitClickListener(ResetActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		String password = this.activity.passwordInput.getText().toString();
		String captcha = this.activity.captchaInput.getText().toString();
		// Inputs are not trimmed, so a field holding only spaces passes this check.
		if (!password.equals("") && !captcha.equals("")) {
			// The spinner shown here is hidden by ResetResultCallback.onFinished.
			this.activity.showLoading(true);
			ApiClient.logonWithPassword(this.activity.context, password,
					this.activity.captchaToken, captcha,
					new ResetResultCallback(this));
		} else
			LoadingDialog.show(this.activity.context, "请输入密码和验证码");
	}
}
