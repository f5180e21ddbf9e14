/*
 * Mirrors WebView loading progress on the activity's progress bar. Values below 100 show the bar
 * and set its progress, and 100 hides it. The title callback only calls the base class.
 */
package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Web进度客户端
 */
final class WebProgressClient extends WebChromeClient {
    final TaskWebActivity activity;

    WebProgressClient(TaskWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            // isShown also checks the parents' visibility, so the bar is made visible whenever it
            // is not actually on screen.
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
