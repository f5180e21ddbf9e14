/*
 * Shows a web page in a WebView with JavaScript, zoom and a wide viewport enabled. On a fresh
 * start the URL and title come from an AppDetail left in SessionPrefs.payload, which is then
 * cleared. After recreation they come from the Bundle that onSaveInstanceState wrote. The back key
 * walks the page history before it leaves the activity.
 */
package com.lantano;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lantano.model.AppDetail;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.SessionPrefs;

public class NormalWebviewActivity extends BaseActivity {

	WebView webView;
	ProgressBar progressBar;
	
	AppDetail pageInfo;
	String url;
	private String pageTitle;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yizu_web);
        
        // On recreation the payload was already cleared on the first start, so the saved Bundle is
        // the only source.
        if (savedInstanceState != null) {
            this.url = savedInstanceState.getString("url");
            this.pageTitle = savedInstanceState.getString("pageTitle");
        } else {
            // A fresh start needs an AppDetail payload, because the next line dereferences it.
            this.pageInfo = (AppDetail) SessionPrefs.payload;
            this.url = this.pageInfo.url;
            this.pageTitle = this.pageInfo.name;
            SessionPrefs.payload = null;
        }
        setTopbarTitle(this.pageTitle);

        // Opening the page dismisses the notification posted under reservedNotifyId.
        AutoNotifyManager.cancelNotification(context, AutoNotifyManager.reservedNotifyId);
        
        setBackButton();

        this.progressBar = (ProgressBar) findViewById(R.id.webview_progress);
        this.webView = (WebView) findViewById(R.id.webview);
        
        findViewById(R.id.view_simple_item).setVisibility(View.GONE);
        
        webView.setWebViewClient(new NormalWebViewClient(this));
        webView.setWebChromeClient(new NormalWebChromeClient(this));

	    WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webView.loadUrl(url);
		
		// The bridge is attached to the same WebView after loadUrl is issued.
		YizuWebViewActivity.addJsBridge( webView, handler, context );
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("url", url);
		outState.putString("pageTitle", pageTitle);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			// Skipping super keeps the activity open while the page history can still go back.
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
	
}
