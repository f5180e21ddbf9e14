package com.lantano;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class CreditRewardCallback implements ApiCallback {
	final TaskWebActivity activity;

	CreditRewardCallback(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onConnected() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onResponse(String response) {
		String toast = "";
		// An empty response yields no toast and leaves the pending step set.
		if (!response.equals("")) {
			toast = "小蚁兵团：恭喜，您已获得" + ApiClient.getJsonDataField(response, "credit") + "蚁币任务奖励！";
		}
		if (toast != "") {
			// The pending step is cleared before the toast is queued on activity.handler.
			TaskWebActivity.resetPendingIndex(activity);
			activity.handler.post(new CreditToastRunnable(this, toast));
		}
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onFinished() {
	}

	@Override // com.lantano.utils.ApiCallback
	public final void onError(String error) {
	}
}
