/*
 * Reports the outcome of SubmitTextListener's text submission with a dialog: success when the
 * reply's "OK" field is "true", failure otherwise, and a network-error dialog for an empty reply
 * or an error.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class SubmitTextCallback implements ApiCallback {
	final SubmitTextListener owner;

	SubmitTextCallback(SubmitTextListener owner) {
		this.owner = owner;
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onConnected() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onResponse(String response) {
		// An empty reply is routed to onError, which gives the same network-error dialog.
		if (response.equals("")) {
			onError(null);
			return;
		}
		String result = ApiClient.getJsonField(response, "OK");
		// Only the exact string "true" shows the success dialog; any other value shows the failure.
		if (result.equals("true")) {
			LoadingDialog.show(owner.activity.context, "提交成功，请等待审核。", null);
		} else {
			LoadingDialog.show(owner.activity.context, "提交失败，请稍后重试。", null);
		}
	}

	/**
	 * SubmitTextListener turns on no loading indicator, so there is nothing to hide on finish.
	 */
	@Override // com.lantano.utils.ApiCallback
	public final void onFinished() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onError(String error) {
		LoadingDialog.show(owner.activity.context, ApiClient.networkErrorMessage, null);
	}
}
