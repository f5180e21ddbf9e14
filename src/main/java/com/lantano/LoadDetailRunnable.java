/*
 * Runs on the detail activity's handler: parses the response into a detailed AppItem, sets its web
 * flag, then fills in the info, the step list and the start button, in that order.
 */
package com.lantano;

import com.lantano.model.AppItem;

final class LoadDetailRunnable implements Runnable {
	final DetailLoadCallback owner;
	private final String json;

	LoadDetailRunnable(DetailLoadCallback owner, String response) {
		this.owner = owner;
		this.json = response;
	}

	@Override
	public final void run() {
		this.owner.activity.task = AppItem.parseDetailed(this.json);
		boolean mobile = this.owner.activity.task.stuff;
		this.owner.activity.task.web = true;
		TaskWebDetailActivity.showTaskInfo(this.owner.activity);
		TaskWebDetailActivity.showTaskSteps(this.owner.activity);
		TaskWebDetailActivity.setupStartButton(this.owner.activity);
	}
}
