package com.lantano;

import android.view.View;

/**
 * Shows the stats area, then builds the level columns.
 */
final class UnderlingsStatsSuccessRunnable implements Runnable {

	UnderlingsStatsSuccessRunnable(UnderlingsStatsCallback callback2) {
		this.callback = callback2;
	}

	final UnderlingsStatsCallback callback;

	@Override
	public final void run() {
		// 显示统计信息
		this.callback.activity.menLevelArea.setVisibility(View.VISIBLE);
		// The area is made visible first, then the columns are built.
		this.callback.activity.buildLevelViews();
	}

}
