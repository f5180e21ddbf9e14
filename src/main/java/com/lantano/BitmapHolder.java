/*
 * Pairs a loaded bitmap with a flag that tells whether it came from cache.
 */
package com.lantano;

import android.graphics.Bitmap;

public final class BitmapHolder {
	public BitmapHolder(Bitmap bitmap, boolean fromCache) {
		super();
		this.bitmap = bitmap;
		this.fromCache = fromCache;
	}
	Bitmap bitmap;
	boolean fromCache;
}
