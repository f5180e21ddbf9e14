/*
 * Puts a loaded bitmap on the icon view at index in the host's iconViews; it relies on the list
 * still holding that view at the same index as when the load was requested.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class ImageSetRunnable implements Runnable {
	
	final ImageLoadCallback callback;
	private final int index;
	private final Bitmap bitmap;

	ImageSetRunnable(ImageLoadCallback callback, int index, Bitmap bitmap) {
		this.callback = callback;
		this.index = index;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		((ImageView) callback.runner.host.iconViews.get(index)).setImageBitmap(bitmap);
	}

}
