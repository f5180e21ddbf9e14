package com.lantano;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.AppUtils;

/**
 * Reply to the chart's data request: a reply is turned into points (drawn by DrawChartTask); an
 * error hides the loading box and toasts the message on the screen's handler.
 */
final class ChartDataCallback implements ApiCallback, Runnable {
	final ChartActivity activity;
	private String error = "";

	ChartDataCallback(ChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onResponse(String response) {
		ChartActivity.loadPoints(activity, response);
	}

	@Override
	public final void onError(String message) {
		error = message;
		activity.showLoading(false);
		activity.handler.post(this);
	}

	@Override
	public final void onFinished() {
	}

	@Override
	public final void run() {
		Toast.makeText(activity, Html.fromHtml(AppUtils.yellow(error)), Toast.LENGTH_SHORT).show();
	}
}
