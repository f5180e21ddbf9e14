/*
 * Runnable that puts a downloaded bitmap into its grid cell; ImageLoadCallback posts it through
 * the grid's handler so the view is updated on that handler's thread.
 */
package com.lantano.parts;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapTask implements Runnable {

	final ImageLoadCallback parent;
	private final Bitmap bitmap;
	private final ImageView imageView;

	SetBitmapTask(ImageLoadCallback parent, ImageView imageView, Bitmap bitmap) {
		this.parent = parent;
		this.imageView = imageView;
		this.bitmap = bitmap;
	}

	@Override
	public final void run() {
		imageView.setImageBitmap(bitmap);
	}
}
