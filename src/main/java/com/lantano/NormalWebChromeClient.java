package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NormalWebChromeClient extends WebChromeClient
{
	final NormalWebviewActivity activity;
	
    NormalWebChromeClient(NormalWebviewActivity paramNormalWebviewActivity)
    {
    	activity = paramNormalWebviewActivity;
    }

    /**
     * The bar is hidden once progress reaches 100. Any lower value shows it again if hidden and
     * sets it as the current progress.
     */
    public final void onProgressChanged(WebView paramWebView, int paramInt)
    {
        if (paramInt == 100)
        {
        	activity.progressBar.setVisibility(View.GONE);
        } else
        {
            if (!activity.progressBar.isShown())
            {
            	activity.progressBar.setVisibility(View.VISIBLE);
            }
            
            activity.progressBar.setProgress(paramInt);
        }
        
        super.onProgressChanged(paramWebView, paramInt);
    }

    public final void onReceivedTitle(WebView paramWebView, String paramString)
    {
        super.onReceivedTitle(paramWebView, paramString);
    }
}
