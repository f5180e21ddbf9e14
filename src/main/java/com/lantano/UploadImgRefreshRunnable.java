/*
 * Posted once the app list is filtered. It opens the activity's app dialog on the handler's
 * thread.
 */
package com.lantano;

final class UploadImgRefreshRunnable implements Runnable {
	final UploadImgLoadCallback callback;

	UploadImgRefreshRunnable(UploadImgLoadCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void run() {
		callback.activity.showAppDialog();
	}

}
