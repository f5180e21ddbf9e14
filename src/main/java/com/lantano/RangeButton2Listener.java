package com.lantano;

import android.view.View;

import com.lantano.data.ChartPoint;

/**
 * Range button 2 of the chart screen: switches the chart to mode 2.
 */
final class RangeButton2Listener implements View.OnClickListener {
	final ChartActivity activity;

	RangeButton2Listener(ChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChartActivity.changeMode(activity, ChartPoint.RANGE_MONTH);
	}
}
