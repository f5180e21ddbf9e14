/*
 * Posted by BannerImageCallback after a successful load, so this view work runs on the pager's
 * handler thread; it finds the page by its position tag and puts the bitmap into the image tagged
 * "img".
 */
package com.lantano.parts;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

// Applies the loaded bitmap to its page and removes the progress indicator
final class ImageApplyTask implements Runnable {
	final BannerImageCallback callback;
	private final PageItem slot;
	private final Bitmap bitmap;

	ImageApplyTask(BannerImageCallback cb, PageItem item, Bitmap bmp) {
		callback = cb;
		slot = item;
		bitmap = bmp;
	}

	@Override
	public final void run() {
		ViewGroup viewGroup = (ViewGroup) callback.owner.adapter.findViewByPosition(slot.index);

		// Null when that page is not attached to the pager; the bitmap is then dropped and no
		// retry is given back.
		if (viewGroup != null) {
			ImageView iv = (ImageView) viewGroup.findViewWithTag("img");
			iv.setImageBitmap(bitmap);
			// Each successful apply gives back one retry, offsetting one failure's decrement.
			slot.retries++;
			View pv = viewGroup.findViewWithTag("pro");
			viewGroup.removeView(pv);
		}
	}
}
