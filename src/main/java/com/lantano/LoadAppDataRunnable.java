/*
 * Applies a fetched app-detail response to the detail activity: stores the parsed item, refreshes
 * state, binds the basic, detail and similar-app sections in that order, then starts the rebate
 * task.
 */
package com.lantano;

import com.lantano.model.AppItem;

final class LoadAppDataRunnable implements Runnable {

	private final String data;

	LoadAppDataRunnable(AppDetailLoadCallback callback2, String data2) {
		this.owner = callback2;
		this.data = data2;
	}

	final AppDetailLoadCallback owner;

	@Override
	public final void run() {
		owner.activity.app = AppItem.fromJson(data);
		owner.activity.refreshState();
		owner.activity.bindBasicInfo();
		owner.activity.bindDetail();
		owner.activity.bindSimilarApps();
		AppDetailActivity.startRebateTask(owner.activity);
	}

}
