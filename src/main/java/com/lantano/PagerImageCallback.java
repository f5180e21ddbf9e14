/*
 * Receives screenshot loads for the pager: a cached bitmap is set at once, while a downloaded one
 * is posted through the adapter's handler in SetBitmapRunnable2. A failed load leaves the
 * placeholder in place.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class PagerImageCallback implements ImageLoadListener {

	private final ImageView imageView;

	PagerImageCallback(ImagePagerAdapter3 adapter2, ImageView imageView2) {
		this.adapter = adapter2;
		this.imageView = imageView2;
	}

	final ImagePagerAdapter3 adapter;

	@Override
	public final void onFailure() {
	}

	@Override
	public final void onResult(boolean fromCache, Bitmap bitmap) {
		if (fromCache) {
			imageView.setImageBitmap(bitmap);
		} else {
			adapter.handler.post(new SetBitmapRunnable2(this, imageView, bitmap));
		}
	}

}
