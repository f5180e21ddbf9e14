package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.AppUtils;

final class NormalWebViewClient extends WebViewClient
{
	final NormalWebviewActivity activity;
	
    NormalWebViewClient(NormalWebviewActivity activity)
    {
    	this.activity = activity;
    }

    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
    }

    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * A link to the app's own site loads in this same WebView, any other goes to an outside app
     * (AppUtils.openLink). Returning true tells the WebView that the host has handled it.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        return AppUtils.openLink(view, url);
    }
}
