package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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
     * Every link is loaded in this same WebView. Returning true tells the WebView that the host
     * has already handled the navigation.
     */
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
    	view.loadUrl(url);
        return true;
    }
}
