/*
 * Chrome client for the ImgGuild activity's WebView. It mirrors page-load progress onto the
 * activity's progress bar and hides the bar once loading reaches 100; title events get only the
 * default handling.
 */
package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class ImgGuildChromeClient extends WebChromeClient {
    final ImgGuildActivity activity;

    ImgGuildChromeClient(ImgGuildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int progress) {
        // At 100 the bar is hidden; below that it is made visible and set to the current
        // percentage.
        if(progress == 100) {
            this.activity.progressBar.setVisibility(View.GONE);
        } else {
            // Checking isShown first means visibility is set only when the bar is not already on
            // screen, rather than on every progress tick.
            if(!this.activity.progressBar.isShown()) {
                this.activity.progressBar.setVisibility(View.VISIBLE);
            }

            this.activity.progressBar.setProgress(progress);
        }

        super.onProgressChanged(view, progress);
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
