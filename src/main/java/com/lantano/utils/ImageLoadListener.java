package com.lantano.utils;

import android.graphics.Bitmap;

/**
 * Receives the outcome of ImageLoader.loadBitmap.
 */
public interface ImageLoadListener {
	/**
	 * fromCache is true when the bitmap came from the memory cache and this runs on the caller's
	 * thread; false when it runs on the loading thread. The bitmap is never null.
	 */
	void onResult(boolean fromCache, Bitmap bitmap);

	/**
	 * The image could not be downloaded or decoded. Runs on the loading thread.
	 */
	void onFailure();
}
