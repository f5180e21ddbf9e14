/*
 * Posted by showLoading(false) to dismiss the loading box on the handler's thread and clear the
 * reference, so that a later show creates a new box.
 */
package com.lantano;

final class DismissDialogTask implements Runnable {
	final BaseActivity activity;

	DismissDialogTask(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
			activity.loadingDialog = null;
		}
	}
}
