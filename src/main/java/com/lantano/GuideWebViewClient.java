package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.AppUtils;

final class GuideWebViewClient extends WebViewClient {
    final MoreManGuideActivity activity;

    GuideWebViewClient(MoreManGuideActivity self) {
        super();
        this.activity = self;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links to the app's own site or API host load in this same WebView; others go to an
        // outside app. Returning true marks the URL as handled here.
        return AppUtils.openLink(view, url);
    }
}
