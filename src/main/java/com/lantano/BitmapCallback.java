/*
 * Receives an avatar image for TaskWebDetailActivity: an immediate result is applied straight
 * away, otherwise a BitmapPostRunnable applies it later.
 */
package com.lantano;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class BitmapCallback implements ImageLoadListener {
	final TaskWebDetailActivity activity;

	BitmapCallback(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // com.lantano.utils.ImageLoadListener
	public final void onFailure() {
	}

	@Override // com.lantano.utils.ImageLoadListener
	public final void onResult(boolean immediate, Bitmap bitmap) {
		if (immediate) {
			activity.setItemAvatar(bitmap);
		} else {
			// Deferred results are posted so that setItemAvatar runs on the handler's thread.
			activity.handler.post(new BitmapPostRunnable(this, bitmap));
		}
	}
}
