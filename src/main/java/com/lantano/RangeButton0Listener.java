package com.lantano;

import android.view.View;

import com.lantano.data.ChartPoint;

/**
 * Range button 0 of the chart screen: switches the chart to mode 0.
 */
final class RangeButton0Listener implements View.OnClickListener {
	final ChartActivity activity;

	RangeButton0Listener(ChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChartActivity.changeMode(activity, ChartPoint.RANGE_DAY);
	}
}
