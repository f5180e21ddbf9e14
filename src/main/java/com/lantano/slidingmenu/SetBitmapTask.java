/*
 * Main-thread task that puts a loaded bitmap into its ImageView; TagIconLoadCallback posts it
 * through the list view's Handler.
 */
package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapTask implements Runnable {

	final TagIconLoadCallback owner;

	private final Bitmap bitmap;
	
	private final ImageView view;

	SetBitmapTask(final TagIconLoadCallback callback, final ImageView imageView, final Bitmap data) {
		owner = callback;
		view = imageView;
		bitmap = data;
	}

	@Override
	public final void run() {
		// The bitmap is set exactly as delivered by the loader callback.
		view.setImageBitmap(bitmap);
	}
}
