package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.AppUtils;

final class LevelGuildWebViewClient extends WebViewClient {
    final LevelGuildActivity activity;

    LevelGuildWebViewClient(LevelGuildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * Links to the app's own site or API host open in this same WebView; links to other sites are
     * handed to an outside app. Returning true tells WebView the load is already handled here.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return AppUtils.openLink(view, url);
    }
}
