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
    public final void onPageFinished(WebView arg0, String arg1) {
        super.onPageFinished(arg0, arg1);
    }

    @Override
    public final void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {
        super.onPageStarted(arg0, arg1, arg2);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView arg0, String arg1) {
        // Links to the app's own site or API host load in this same WebView; others go to an
        // outside app. Returning true marks the URL as handled here.
        return AppUtils.openLink(arg0, arg1);
    }
}
