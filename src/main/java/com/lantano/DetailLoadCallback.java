/*
 * Handles the response when TaskWebDetailActivity loads its task: a non-empty body is parsed later
 * on the activity's handler by LoadDetailRunnable, while an empty body or an error shows a dialog
 * whose confirm finishes the activity.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class DetailLoadCallback implements ApiCallback {
	final TaskWebDetailActivity activity;

	DetailLoadCallback(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onConnected() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onResponse(String response) {
		// An empty string is treated as a network failure and reported with
		// ApiClient.networkErrorMessage.
		if (response.equals("")) {
			LoadingDialog.show(this.activity.context, ApiClient.networkErrorMessage,
					new LoadErrorDismissListener(this));
		} else {
			this.activity.handler.post(new LoadDetailRunnable(this, response));
		}
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onFinished() {
		// Hides the loading indicator shown for the request.
		this.activity.showLoading(false);
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onError(String error) {
		LoadingDialog.show(this.activity.context, error, new LoadErrorFinishListener(this));
	}
}
