/*
 * Load state of one banner page: its index and URL, the loaded image size, and retries, which
 * starts at 4 and gates new loads.
 */
package com.lantano.parts;

final class PageItem {
	final BannerPager owner;
	boolean loading;
	boolean loaded;
	int index;
	String url;
	int imageWidth;
	int imageHeight;
	int retries;

	PageItem(BannerPager b) {
		owner = b;
		loading = false;
		loaded = false;
		retries = 4;
		url = "";
	}
}
