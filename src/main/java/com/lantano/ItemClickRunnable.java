/*
 * Runnable that, when run, shows the text dialog for the task step at the stored index of
 * activity.taskInfo.tasks.
 */
package com.lantano;

import com.lantano.offers.TaskStep;

final class ItemClickRunnable implements Runnable {
	final TaskWebActivity activity;
	private final int index;

	ItemClickRunnable(TaskWebActivity activity, int i) {
		this.activity = activity;
		this.index = i;
	}

	@Override
	public final void run() {
		TaskWebActivity.showTextDialog(activity, (TaskStep) activity.taskInfo.tasks.get(this.index));
	}
}
