/*
 * Receives the outcome of one banner page's image load, updates that page's PageItem, tells the
 * pager's OnLoadListener if one is set, then posts the view change to the pager's handler.
 */
package com.lantano.parts;

import android.graphics.Bitmap;

import com.lantano.utils.ImageLoadListener;

final class BannerImageCallback implements ImageLoadListener {
	final BannerPager owner;
	private final PageItem slot;

	BannerImageCallback(BannerPager pagerx, PageItem item) {
		owner = pagerx;
		slot = item;
	}

	@Override
	public final void onFailure() {
		// Each failure uses up one retry; BannerPagerAdapter starts a load only while retries is
		// above 0, so from the initial 4, four failures with no success in between stop further
		// loads.
		slot.retries--;
		slot.loading = false;

		if (owner.loadListener != null)
			owner.loadListener.onImageLoaded(slot.index, null);

		// A failed load still posts a task that takes the progress bar off the page.
		owner.handler.post(new ProgressRemoveTask(this, slot));
	}

	@Override
	public final void onResult(boolean result, Bitmap bitmap) {
		slot.imageWidth = bitmap.getWidth();
		slot.imageHeight = bitmap.getHeight();
		slot.loading = false;
		slot.loaded = true;

		if (owner.loadListener != null)
			owner.loadListener.onImageLoaded(slot.index, bitmap);

		owner.handler.post(new ImageApplyTask(this, slot, bitmap));
	}
}
