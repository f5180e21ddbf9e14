/*
 * Mirrors the fragment web view's load progress on its progress bar, hiding the bar at 100 and
 * showing and updating it below that.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ProgressChromeClient extends WebChromeClient {

	/*
	 * (non-Javadoc)
	 * @see
	 * android.webkit.WebChromeClient#onProgressChanged(android.webkit.WebView
	 * , int)
	 */
	@Override
	public final void onProgressChanged(final WebView view,
			final int newProgress) {
		if (newProgress == 100) {
			this.owner.progressBar.setVisibility(View.GONE);
		} else {
			// The bar is made visible again only if it is hidden, for example when a new load
			// starts after an earlier one reached 100.
			if (!this.owner.progressBar.isShown()) {
				this.owner.progressBar.setVisibility(View.VISIBLE);
			}
			this.owner.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebChromeClient#onReceivedTitle(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public final void onReceivedTitle(final WebView view, final String title) {
		super.onReceivedTitle(view, title);
	}

	final MoreManFragment owner;

	ProgressChromeClient(final MoreManFragment owner) {
		this.owner = owner;
	}
}
