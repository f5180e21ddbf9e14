package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.AppUtils;

final class YizuWebViewClient extends WebViewClient {
	final YizuWebViewActivity activity;

	YizuWebViewClient(YizuWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A link to the app's own site stays inside this WebView, which has the script bridge; any
		// other is handed to another app.
		return AppUtils.openLink(view, url);
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
