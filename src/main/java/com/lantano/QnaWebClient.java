package com.lantano;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every link of the FAQ page in the same WebView, so back steps through them.
 */
final class QnaWebClient extends WebViewClient {
    final QNAActivity activity;

    QnaWebClient(QNAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
