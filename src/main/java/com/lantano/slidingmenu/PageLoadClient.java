package com.lantano.slidingmenu;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.AppUtils;

/**
 * Keeps links to the app's own hosts inside the owner's web view and scrolls to it on later loads.
 */
final class PageLoadClient extends WebViewClient {

	/*
	 * (non-Javadoc)
	 * @see
	 * android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView
	 * , java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {
		// Links to the app's own site or API host load in this web view; others go to an outside
		// app. Returning true marks the URL as handled here.
		return AppUtils.openLink(view, url);
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
	 * java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/*
	 * (non-Javadoc)
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
	 * java.lang.String)
	 */
	@Override
	public final void onPageFinished(final WebView view, final String url) {
		// The first finished load only sets the flag; every later load scrolls the page back to
		// the web view's top.
		if (this.owner.initialized) {
			this.owner.scrollView.scrollTo(0, owner.webView.getTop());
		}
		this.owner.initialized = true;
		super.onPageFinished(view, url);
	}

	final MoreManFragment owner;

	PageLoadClient(final MoreManFragment owner) {
		this.owner = owner;
	}
}
