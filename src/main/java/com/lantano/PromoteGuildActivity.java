/*
 * Shows the promotion guide page from the API server in a WebView with zoom controls and
 * page-width fitting. The back key steps through the WebView's history before it reaches the
 * screen itself.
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

public class PromoteGuildActivity extends BaseActivity {

	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_imgguild);
		setBackButton();
		setTopbarTitle("蚁族 - 推广攻略");
		setShareContent("推广攻略", "" + AppState.shareLink, R.drawable.ic_launcher);

        webView = (WebView)findViewById(R.id.webview);
        WebViewClient wvC = new PromoteGuideWebClient(this);
        webView.setWebViewClient(wvC);
        WebChromeClient wvCC = new PromoteGuideChromeClient(this);
        webView.setWebChromeClient(wvCC);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Wide viewport together with overview mode loads the page zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        
        webView.loadUrl(ApiClient.apiBaseUrl + "/client/promoteguide");
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
    	// While history remains, back steps the WebView and skips super.onKeyUp, so the activity
    	// stays open. Only on the first page does super handle the key.
    	if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
    		webView.goBack();
    		
    		return false;
    	}

    	return super.onKeyUp(keyCode, event);
    }
}
