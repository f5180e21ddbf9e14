package com.lantano;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class PromoteGuideWebClient extends WebViewClient {
    final PromoteGuildActivity activity;

    PromoteGuideWebClient(PromoteGuildActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Every link opens in this same WebView; returning true tells WebView the load is handled here.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
