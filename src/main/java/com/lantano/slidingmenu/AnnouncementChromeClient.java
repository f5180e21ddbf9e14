/*
 * Chrome client for the announcement WebView: when the page title arrives it calls
 * LeftMenuFragment.markUpdateChecked on the owner, sets that title on the dialog, and then passes
 * the event on.
 */
package com.lantano.slidingmenu;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import dialog.LoadingDialog;

final class AnnouncementChromeClient extends WebChromeClient {
	
	final LeftMenuFragment owner;

	private final LoadingDialog dialog;
	
	AnnouncementChromeClient(LeftMenuFragment leftmenufragment, LoadingDialog loadingdialog)
    {
    	owner = leftmenufragment;
        dialog = loadingdialog;
    }

    @Override
	public final void onReceivedTitle(WebView webview, String s)
    {
        LeftMenuFragment.markUpdateChecked(owner);
        dialog.setTitle(s);
        super.onReceivedTitle(webview, s);
    }
}
