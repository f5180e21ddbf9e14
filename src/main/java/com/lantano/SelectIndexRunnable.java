/*
 * Calls prepareUpload with the fee task at a fixed index. UploadImgListCallback sets that index to
 * the first done fee task it found.
 */
package com.lantano;

import com.lantano.model.AppItem;
import com.lantano.offers.TaskInfo;

final class SelectIndexRunnable implements Runnable {
	final UploadImgListCallback callback;
	private final AppItem info;
	private final int index;

	SelectIndexRunnable(UploadImgListCallback callback, AppItem info, int i) {
		super();
		this.callback = callback;
		this.info = info;
		this.index = i;
	}
	
	@Override
	public final void run() {
		callback.activity.prepareUpload(this.info, (TaskInfo) this.info.feeTasks.get(this.index));
	}
	

}
