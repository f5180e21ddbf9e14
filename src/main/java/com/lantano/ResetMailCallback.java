/*
 * Handles the reply to the rebinding-mail request. Any response shows a dialog that ends the
 * activity, an error shows its message, and onFinished hides the loading indicator.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;

final class ResetMailCallback implements ApiCallback {
	final ResetMailLinkSpan owner;

	ResetMailCallback(ResetMailLinkSpan owner) {
		this.owner = owner;
	}

	public final void onConnected() {
	}

	/**
	 * The result text is not inspected; any response counts as sent.
	 */
	public final void onResponse(String result) {
		LoadingDialog.show(this.owner.activity.context,
				"重新绑定邮件已发送成功，请收取邮件进行操作",
				new ResetMailDialogFinish(this));
	}

	public final void onFinished() {
		this.owner.activity.showLoading(false);
	}

	public final void onError(String message) {
		LoadingDialog.show(this.owner.activity.context, message);
	}
}
