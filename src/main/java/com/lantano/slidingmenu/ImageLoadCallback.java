/*
 * Receives one loaded icon bitmap and posts an ImageSetRunnable to the list's handler, so the view
 * at the given index is set on that handler's thread; a failure leaves the view unchanged.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	
	final ImageLoadRunnable runner;
	private final int index;

	ImageLoadCallback(ImageLoadRunnable runner, int index) {
		this.runner = runner;
		this.index = index;
	}
	
	@Override
	public void onResult(boolean isLocal, Bitmap bitmap) {
		runner.host.handler.post(new ImageSetRunnable(ImageLoadCallback.this, index, bitmap));	
	}
	
	@Override
	public void onFailure() {
	}

}
