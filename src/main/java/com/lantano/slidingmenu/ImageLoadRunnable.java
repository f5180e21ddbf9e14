/*
 * Requests the icon for each view in the host's iconViews, using each view's tag as the image
 * source and pausing 80 ms between requests.
 */
package com.lantano.slidingmenu;

import android.widget.ImageView;

import com.lantano.utils.ImageLoader;

final class ImageLoadRunnable implements Runnable {
	
	final ClassListView host;
	
	/**
	 * Kept across runs, so a second run continues after the last requested view rather than
	 * starting over.
	 */
	private int nextIndex;

	ImageLoadRunnable(ClassListView host) {
		this.host = host;
		this.nextIndex = 0;
	}
	
	@Override
	public void run() {
		// The size is read again on each pass, so views added while the loop runs are loaded too.
		while (nextIndex < host.iconViews.size()) {
			int index = nextIndex;
			ImageLoader.loadBitmap(((ImageView) host.iconViews.get(nextIndex)).getTag().toString(), new ImageLoadCallback(this, index));
			nextIndex++;
			try {
				Thread.sleep(80L);
			} catch (InterruptedException e1) { }
		}
	}
}
