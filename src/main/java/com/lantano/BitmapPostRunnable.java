/*
 * Deferred step of BitmapCallback: when run from the activity's handler, it hands the stored
 * bitmap to setItemAvatar.
 */
package com.lantano;

import android.graphics.Bitmap;

final class BitmapPostRunnable implements Runnable {
	final BitmapCallback owner;
	private final Bitmap bitmap;

	BitmapPostRunnable(BitmapCallback owner, Bitmap bitmap) {
		this.owner = owner;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		this.owner.activity.setItemAvatar(this.bitmap);
	}
}
