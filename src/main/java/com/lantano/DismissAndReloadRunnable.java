/*
 * Runs on the upload activity's handler when several steps are still open. It closes the app
 * dialog, hides loading and opens the task dialog for that app.
 */
package com.lantano;

import com.lantano.model.AppItem;

final class DismissAndReloadRunnable implements Runnable {
	final UploadImgListCallback callback;
	private final AppItem info;

	DismissAndReloadRunnable(UploadImgListCallback callback, AppItem info) {
		super();
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public final void run() {
		callback.activity.appDialog.dismiss();
		callback.activity.showLoading(false);
		callback.activity.showTaskDialog(this.info);
	}
	

}
