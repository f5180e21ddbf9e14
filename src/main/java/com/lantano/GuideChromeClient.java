/*
 * Shows a WebView's loading progress on MoreManGuideActivity's progress bar. The bar is shown and
 * updated while a page loads and hidden at 100. Both overrides still call the superclass;
 * onReceivedTitle adds nothing beyond that.
 */
package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class GuideChromeClient extends WebChromeClient {
    final MoreManGuideActivity activity;

    GuideChromeClient(MoreManGuideActivity self) {
        super();
        this.activity = self;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100)
            activity.progressBar.setVisibility(View.GONE);
        else {
            // isShown is false after the bar was set to GONE at 100, so a new page load makes it
            // visible again.
            if (!activity.progressBar.isShown())
                activity.progressBar.setVisibility(View.VISIBLE);

            activity.progressBar.setProgress(newProgress);
        }

        super.onProgressChanged(view, newProgress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
