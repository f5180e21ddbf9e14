/*
 * Fills the search activity's results list from the Data array of a JSON reply, then posts a grid
 * refresh to the main handler.
 */
package com.lantano;

import org.json.JSONArray;
import org.json.JSONObject;
import com.lantano.utils.ApiCallback;

final class SearchHistoryCallback implements ApiCallback {

	final SearchActivity activity;

	SearchHistoryCallback(SearchActivity activity) {
		super();
		this.activity = activity;
	}

	public void onConnected() {
	}

	public void onResponse(String result) {
		try {
			// Items are appended without clearing the list first; if parsing fails partway,
			// entries already added stay and the refresh is still posted.
			JSONArray jsonarray = new JSONObject(result).getJSONArray("Data");
			for (int i = 0; i < jsonarray.length(); i++)
				this.activity.results.add(jsonarray.getString(i));

		} catch (Exception e) {
		}

		this.activity.handler.post(new SearchRefreshRunnable(this));
	}

	public void onFinished() {
	}

	public void onError(String errstr) {
	}
}
