/*
 * Web chrome client that copies each page title the web view receives into the activity's bulletin
 * dialog title.
 */
package com.lantano.slidingmenu;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class SlideTitleChromeClient extends WebChromeClient {
	
	final SlideMainActivity activity;

    SlideTitleChromeClient(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
    public final void onReceivedTitle(final WebView view, final String title) {
        // The title bar is set up first, so bulletinDialog is ready before its title is set.
        SlideMainActivity.ensureTitleBar(activity);
        activity.bulletinDialog.setTitle(title);
        super.onReceivedTitle(view, title);
    }
}
