/*
 * Fills the underlings screen's four level counts from the stats reply, then posts the success or
 * error runnable to the activity's handler to update the view.
 */
package com.lantano;

import org.json.JSONException;
import org.json.JSONObject;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

final class UnderlingsStatsCallback implements ApiCallback {

	UnderlingsStatsCallback(UnderlingsActivity activity2) {
		this.activity = activity2;
	}

	final UnderlingsActivity activity;

	@Override
	public final void onResponse(String data) {
		// Only the Data field is parsed; a JSON failure is reported through onError(null).
		data = ApiClient.getJsonField(data, "Data");
		try {
			JSONObject obj = new JSONObject(data);
			// 先计算上面3个层级的人数
			this.activity.levelCounts[0] = obj.isNull("layer1") ? 0 : obj.getInt("layer1");
			this.activity.levelCounts[1] = obj.isNull("layer2") ? 0 : obj.getInt("layer2");
			this.activity.levelCounts[2] = obj.isNull("layer3") ? 0 : obj.getInt("layer3");
			int total = obj.isNull("total") ? 0 : obj.getInt("total");
			// The fourth count is everything beyond the first three, floored at 0: total 50 with
			// layers 10, 15, 20 gives 5, while total 30 gives -15 and becomes 0.
			int totalLeft = total - this.activity.levelCounts[2] - this.activity.levelCounts[1] - this.activity.levelCounts[0];
			this.activity.levelCounts[3] = totalLeft;
			if (this.activity.levelCounts[3] < 0) {
				this.activity.levelCounts[3] = 0;
			}
			this.activity.handler.post(new UnderlingsStatsSuccessRunnable(this));
		} catch (JSONException e) {
			onError(null);
		}
	}

	@Override
	public final void onError(String message) {
		this.activity.handler.post(new UnderlingsStatsErrorRunnable(this));
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onFinished() {
	}

}
