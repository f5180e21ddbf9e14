package com.lantano.parts;

import android.view.View;
import android.view.ViewGroup;

// Removes the progress indicator of a page whose image failed to load
final class ProgressRemoveTask implements Runnable {
	final BannerImageCallback callback;
	private final PageItem slot;

	ProgressRemoveTask(BannerImageCallback cb, PageItem item) {
		callback = cb;
		slot = item;
	}

	@Override
	public final void run() {
		ViewGroup viewGroup = (ViewGroup) callback.owner.adapter.findViewByPosition(slot.index);

		// No view means the page is not built right now. The next build decides from retries
		// whether to show a spinner.
		if (viewGroup != null) {
			View pv = viewGroup.findViewWithTag("pro");
			viewGroup.removeView(pv);
		}
	}
}
