/*
 * Shows the app's standard notice in the history activity's context once the history list has
 * finished loading.
 */
package com.lantano;

import com.lantano.utils.AppUtils;

final class HistoryRefreshRunnable implements Runnable {

	HistoryRefreshRunnable(HistoryListListener listener2) {
		this.listener = listener2;
	}

	final HistoryListListener listener;

	@Override
	public final void run() {
		AppUtils.showNotice(listener.activity.context);
	}

}
