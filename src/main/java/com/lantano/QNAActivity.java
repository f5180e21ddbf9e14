/*
 * Shows the FAQ page from the API server in a WebView with JavaScript, zoom and page-width fitting
 * enabled. The item header shows the AppState share link as its subtitle.
 */
package com.lantano;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppState;

public class QNAActivity extends BaseActivity {

	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qna_web);

		setTopbarTitle("蚁族 - 常见问题");
		setBackButton();
		setItemTitleWithAvatar("常见问题", AppState.shareLink, R.drawable.ic_launcher);

        webView = (WebView)findViewById(R.id.webview);
        WebViewClient wvC = new QnaWebClient(this);
        webView.setWebViewClient(wvC);
        WebChromeClient wvCC = new QnaChromeClient(this);
        webView.setWebChromeClient(wvCC);
        WebSettings settings = webView.getSettings();
        // JavaScript is enabled, and pages may also open windows on their own.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        webView.loadUrl(ApiClient.apiBaseUrl + "/client/faq");

	}
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// Back first walks the WebView's history without calling super.onKeyUp. Only on the first
    	// page does the activity itself handle the key.
    	if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
    		webView.goBack();
    		
    		return false;
    	}
    	
    	return super.onKeyUp(keyCode, event);
    }

}
