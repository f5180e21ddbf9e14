package com.lantano;

import android.view.View;

import com.lantano.data.ChartPoint;

/**
 * Range button 1 of the chart screen: switches the chart to mode 1.
 */
final class RangeButton1Listener implements View.OnClickListener {
	final ChartActivity activity;

	RangeButton1Listener(ChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChartActivity.changeMode(activity, ChartPoint.RANGE_THREE_DAYS);
	}
}
