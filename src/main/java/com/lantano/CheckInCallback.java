/*
 * API callback for the daily check-in request: the response is posted to the activity's handler as
 * a CheckInResultTask, errors show the network error text, and the loading box is hidden when the
 * call finishes.
 */
package com.lantano;

import com.lantano.floatwindow.FloatView;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class CheckInCallback implements ApiCallback {
	final DaysCheckInActivity activity;
	CheckInCallback(DaysCheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected() {

	}
	
	@Override
	public final void onResponse(String response) {
		// 签到返回结果
		activity.handler.post(new CheckInResultTask(this, response));
	}
	
	@Override
	public final void onError(String msg) {
		// The msg passed in is not shown; the fixed network error text is shown instead.
		String text = ApiClient.networkErrorMessage;
		FloatView.showMessage(activity.context, text);
		
	}

	@Override
	public final void onFinished() {
		activity.showLoading(false);
	}
}
