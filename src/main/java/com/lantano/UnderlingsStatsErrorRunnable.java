/*
 * After a stats failure, hides the level stats area and shows the app's standard notice, run
 * through the activity's handler.
 */
package com.lantano;

import android.view.View;

import com.lantano.utils.AppUtils;

final class UnderlingsStatsErrorRunnable implements Runnable {

	UnderlingsStatsErrorRunnable(UnderlingsStatsCallback callback2) {
		this.callback = callback2;
	}

	final UnderlingsStatsCallback callback;

	@Override
	public final void run() {
		// 隐藏统计信息
		this.callback.activity.menLevelArea.setVisibility(View.GONE);
		AppUtils.showNotice(this.callback.activity.context);
	}

}
