/*
 * Sets a downloaded screenshot on its ImageView from the adapter's handler and switches it to
 * FIT_CENTER, so downloaded images show whole while cached ones stay center-cropped.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class SetBitmapRunnable2 implements Runnable {

	private final ImageView imageView;

	SetBitmapRunnable2(PagerImageCallback callback2, ImageView imageView2,
			Bitmap bitmap2) {
		this.callback = callback2;
		this.imageView = imageView2;
		this.bitmap = bitmap2;
	}

	final PagerImageCallback callback;

	private final Bitmap bitmap;

	@Override
	public final void run() {
		imageView.setImageBitmap(bitmap);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
	}

}
