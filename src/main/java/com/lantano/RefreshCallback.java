/*
 * Completion callback for the floating window: on finish it clears the task service on the
 * activity, then watches the pending step.
 */
package com.lantano;

import com.lantano.floatwindow.CompletionCallback;

final class RefreshCallback implements CompletionCallback {
	final TaskWebActivity activity;

	RefreshCallback(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // com.lantano.floatwindow.CompletionCallback
	public final void onFinish() {
		TaskWebActivity.clearTaskService(activity);
		TaskWebActivity.watchPendingStep(activity);
	}
}
