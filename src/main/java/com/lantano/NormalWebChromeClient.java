/*
 * Chrome client for NormalWebviewActivity that drives its progress bar from the WebView's load
 * progress.
 */
package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class NormalWebChromeClient extends WebChromeClient
{
	final NormalWebviewActivity activity;
	
    NormalWebChromeClient(NormalWebviewActivity activity)
    {
    	this.activity = activity;
    }

    public final void onProgressChanged(WebView view, int newProgress)
    {
        // At 100 the page is done and the bar is hidden; any lower value shows the bar if it was
        // hidden and sets it, so 40 leaves the bar visible at 40.
        if (newProgress == 100)
        {
        	activity.progressBar.setVisibility(View.GONE);
        } else
        {
            if (!activity.progressBar.isShown())
            {
            	activity.progressBar.setVisibility(View.VISIBLE);
            }
            
            activity.progressBar.setProgress(newProgress);
        }
        
        super.onProgressChanged(view, newProgress);
    }

    /**
     * Only defers to the superclass; the title is not used.
     */
    public final void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
    }
}
