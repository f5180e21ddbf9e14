/*
 * Timer task that, when it fires on the Timer's thread, clears the activity's pending exit state
 * through clearExitPending.
 */
package com.lantano;

import java.util.TimerTask;

final class RefreshTimerTask extends TimerTask {
	final TaskWebActivity activity;

	RefreshTimerTask(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // java.util.TimerTask, java.lang.Runnable
	public final void run() {
		TaskWebActivity.clearExitPending(activity);
	}
}
