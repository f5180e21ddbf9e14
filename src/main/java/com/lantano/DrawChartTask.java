package com.lantano;

/**
 * Runs on the chart screen's handler after loadPoints: lays out the points, draws them into a new
 * bitmap, shows it and hides the loading box.
 */
final class DrawChartTask implements Runnable {
	final ChartActivity activity;

	DrawChartTask(ChartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		ChartActivity.computePoints(activity);
		activity.chartImage.setImageBitmap(ChartActivity.renderChart(activity));
		activity.showLoading(false);
	}
}
