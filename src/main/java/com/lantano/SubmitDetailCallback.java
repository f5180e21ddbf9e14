/*
 * Handles the reply to SubmitDetailListener's text report. An empty reply is treated as a network
 * error. An "OK" field equal to "true" shows a success dialog whose confirm reloads the task.
 * Anything else shows a failure dialog.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class SubmitDetailCallback implements ApiCallback {
	final SubmitDetailListener owner;

	SubmitDetailCallback(SubmitDetailListener owner) {
		this.owner = owner;
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onConnected() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onResponse(String response) {
		if (response.equals("")) {
			onError(null);
			return;
		}
		String result = ApiClient.getJsonField(response, "OK");
		if (result.equals("true")) {
			LoadingDialog.show(owner.activity.context, "提交成功，请等待审核。",
					new SubmitSuccessListener(this));
		} else {
			LoadingDialog.show(owner.activity.context, "提交失败，请稍后重试。", null);
		}
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onFinished() {
		// Hides the loading indicator that SubmitDetailListener turned on before sending.
		owner.activity.showLoading(false);
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onError(String error) {
		LoadingDialog.show(owner.activity.context, ApiClient.networkErrorMessage, null);
	}
}
