package com.lantano;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the event page's links inside the egg screen's WebView.
 */
final class EggWebViewClient extends WebViewClient {
	final EggActivity activity;

	EggWebViewClient(EggActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
