/*
 * Told when a banner page's image load ends: the bitmap on success, null on failure.
 */
package com.lantano.parts;

import android.graphics.Bitmap;

public interface OnLoadListener {
	public abstract void onImageLoaded(int position, Bitmap bmp);
}
