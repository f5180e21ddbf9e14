/*
 * Receives the result of one screenshot load and posts the view update to the pager's handler: a
 * gray icon on failure, the bitmap on success.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class ImageLoadCallback3 implements ImageLoadListener {
	final ImagePagerAdapter4 pager;
	private final ImageView view;
	ImageLoadCallback3(ImagePagerAdapter4 pager, ImageView iv) {
		super();
		this.pager = pager;
		this.view = iv;
	}

	@Override
	public final void onFailure() {
		pager.handler.post(new GrayIconRunnable(this, view));
	}

	@Override
	public final void onResult(boolean newRegion, Bitmap bitmap) {
		pager.handler.post(new BitmapSetRunnable(this, view, bitmap));
	}
}
