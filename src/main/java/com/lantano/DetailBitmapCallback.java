/*
 * Image-load listener for TaskWebDetailActivity that sets the item avatar directly when the result
 * is immediate, and otherwise posts a DetailBitmapRunnable to the activity's handler.
 */
package com.lantano;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class DetailBitmapCallback implements ImageLoadListener {
	final TaskWebDetailActivity activity;

	DetailBitmapCallback(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	/**
	 * Failures leave the avatar unchanged.
	 */
	@Override // com.lantano.utils.ImageLoadListener
	public final void onFailure() {
	}

	@Override // com.lantano.utils.ImageLoadListener
	public final void onResult(boolean immediate, Bitmap bitmap) {
		if (immediate) {
			this.activity.setItemAvatar(bitmap);
		} else {
			this.activity.handler.post(new DetailBitmapRunnable(this, bitmap));
		}
	}
}
