package com.lantano;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the loading box while the FAQ page loads and hides it at 100.
 */
final class QnaChromeClient extends WebChromeClient {
    final QNAActivity activity;

    QnaChromeClient(QNAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        activity.showLoading(progress < 100);
        super.onProgressChanged(view, progress);
    }
}
