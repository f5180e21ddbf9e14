/*
 * Finds the app's first fee task that requires verification and calls prepareUpload with it.
 */
package com.lantano;

import com.lantano.model.AppItem;
import com.lantano.offers.TaskInfo;

final class SelectFirstRunnable implements Runnable {
	final UploadImgListCallback callback;
	private final AppItem info;

	SelectFirstRunnable(UploadImgListCallback callback, AppItem info) {
		super();
		this.callback = callback;
		this.info = info;
	}
	
	@Override
	public final void run() {
		TaskInfo task;
		// If no fee task requires verification, the loop ends without calling prepareUpload and
		// nothing happens.
		for (int i = 0; i < info.feeTasks.size(); i++) {
			task = (TaskInfo) info.feeTasks.get(i);
			if (task.verifyRequired) {
				callback.activity.prepareUpload(this.info, task);
				break;
			}
		}
	}
	

}
