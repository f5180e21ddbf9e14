/*
 * Runs on the upload activity's handler and calls prepareUpload for the app with no task.
 * UploadImgListCallback takes this path when at most one step is open.
 */
package com.lantano;

import com.lantano.model.AppItem;

final class ReloadRunnable implements Runnable {
	final UploadImgListCallback callback;
	private final AppItem info;

	ReloadRunnable(UploadImgListCallback callback, AppItem info) {
		super();
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public final void run() {
		callback.activity.prepareUpload(this.info, null);
	}
	

}
