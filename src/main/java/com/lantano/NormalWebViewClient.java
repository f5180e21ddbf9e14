package com.lantano;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NormalWebViewClient extends WebViewClient
{
	final NormalWebviewActivity activity;
	
    NormalWebViewClient(NormalWebviewActivity paramNormalWebviewActivity)
    {
    	activity = paramNormalWebviewActivity;
    }

    public final void onPageFinished(WebView paramWebView, String paramString)
    {
        super.onPageFinished(paramWebView, paramString);
    }

    public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
    {
        super.onPageStarted(paramWebView, paramString, paramBitmap);
    }

    /**
     * Every link is loaded in this same WebView. Returning true tells the WebView that the host
     * has already handled the navigation.
     */
    public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
    {
    	paramWebView.loadUrl(paramString);
        return true;
    }
}
