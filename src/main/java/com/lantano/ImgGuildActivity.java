/*
 * Hosts the screenshot-guide web page in the shared web layout, with JavaScript, zoom and
 * wide-viewport settings, its own web and chrome clients, and the YizuWebViewActivity JS bridge
 * attached. The back key walks the WebView's history first and only leaves the screen once there
 * is nothing to go back to.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lantano.utils.ApiClient;

/**
 * 截屏指南
 */
public class ImgGuildActivity extends BaseActivity {

	ProgressBar progressBar;
	WebView webView;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yizu_web);
		
		setBackButton();
		setTopbarTitle("截屏指南");
		setItemTitleWithAvatar("截屏指南", "指导如何完成截屏操作并得到体验奖励。", R.drawable.ic_launcher);
	
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ImgGuildWebViewClient(this));
		webView.setWebChromeClient(new ImgGuildChromeClient(this));
		
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		webView.loadUrl(ApiClient.siteBaseUrl + "/template/home/screenshotguide.html");
		YizuWebViewActivity.addJsBridge(webView, handler, context);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// Skipping super after goBack keeps the activity open while the page still has history;
		// super runs only from the first page.
		if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();   
			return false;   
		}
		
		return super.onKeyUp(keyCode, event);
	}
}
