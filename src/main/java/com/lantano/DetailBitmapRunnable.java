/*
 * Posted by DetailBitmapCallback; when the activity's handler runs it, the held bitmap is passed
 * to setItemAvatar.
 */
package com.lantano;

import android.graphics.Bitmap;

final class DetailBitmapRunnable implements Runnable {
	final DetailBitmapCallback owner;
	private final Bitmap bitmap;

	DetailBitmapRunnable(DetailBitmapCallback owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.owner.activity.setItemAvatar(this.bitmap);
	}
}
