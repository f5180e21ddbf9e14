/*
 * Parses the level-count response into the fragment's four-slot levelCounts array, then posts a
 * show or a hide runnable to the fragment's handler.
 */
package com.lantano.slidingmenu;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigCallback implements ApiCallback {

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onFinished() {
	}

	@Override
	public final void onResponse(final String response) {
		String data = ApiClient.getJsonField(response, "Data");
		try {
			JSONObject json = new JSONObject(data);
			// A missing or null layer field counts as 0.
			owner.levelCounts[0] = (json.isNull("layer1")) ? 0 : json
					.getInt("layer1");
			owner.levelCounts[1] = (json.isNull("layer2")) ? 0 : json
					.getInt("layer2");
			owner.levelCounts[2] = (json.isNull("layer3")) ? 0 : json
					.getInt("layer3");
			int total = (json.isNull("total")) ? 0 : json.getInt("total");
			// The fourth slot is the remainder of total. For example, total 50 with layers 10, 20
			// and 5 gives 15; a negative remainder is clamped to 0.
			owner.levelCounts[3] = total - owner.levelCounts[2]
					- owner.levelCounts[1] - owner.levelCounts[0];
			if (owner.levelCounts[3] < 0) {
				owner.levelCounts[3] = 0;
			}
			owner.handler.post(new ConfigApplyRunnable(this));
		} catch (JSONException e) {
			// Bad JSON takes the same path as a request error.
			onError(null);
		}
	}

	@Override
	public final void onError(final String error) {
		owner.handler.post(new ConfigFailRunnable(this));
	}

	final MoreManFragment owner;

	ConfigCallback(final MoreManFragment owner) {
		this.owner = owner;
	}
}
