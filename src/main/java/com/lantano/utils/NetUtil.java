package com.lantano.utils;

public final class NetUtil {
	/** Only images are fetched through here; they go through the shared image loader. */
	public static void request(String url, int kind, ImageLoadListener listener) {
		if (kind == RequestOptions.IMAGE) {
			ImageLoader.loadBitmap(url, listener);
		}
	}
}
