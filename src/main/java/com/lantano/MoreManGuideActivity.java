/*
 * Shows the recruiting-guide web page with JavaScript, zoom and wide-viewport settings, its own
 * web and chrome clients and the YizuWebViewActivity JS bridge. Opening it cancels the
 * notification with AutoNotifyManager.reservedNotifyId, and back presses step through page history
 * before leaving.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.ApiClient;

/**
 * 招兵指南
 */
public class MoreManGuideActivity extends BaseActivity {

	ProgressBar progressBar;
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yizu_web);

		setTopbarTitle("招兵指南");
		setItemTitleWithAvatar("招兵指南", "发现让人兴奋的全新手机赚钱法！", R.drawable.ic_launcher);
		
		// Done in onCreate, so the reserved notification goes away whenever this screen opens,
		// however it was reached.
		AutoNotifyManager.cancelNotification(context, AutoNotifyManager.reservedNotifyId);
		
		setBackButton();
		
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new GuideWebViewClient(this));
		webView.setWebChromeClient(new GuideChromeClient(this));
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		webView.loadUrl(ApiClient.siteBaseUrl + "/template/home/moremanguide.html");
		YizuWebViewActivity.addJsBridge(webView, handler, context);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// super.onKeyUp is skipped while the WebView can go back, so the activity closes only from
		// the first page.
		if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();   
			return false;   
		}
		
		return super.onKeyUp(keyCode, event);
	}
}
