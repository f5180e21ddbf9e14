/*
 * Shows the member-level page from siteBaseUrl in the shared web layout, wired to its own web and
 * chrome clients and the YizuWebViewActivity JS bridge. Back presses go through the page history
 * before closing the screen.
 */
package com.lantano;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lantano.utils.ApiClient;

/**
 * 等级指南
 */
public class LevelGuildActivity extends BaseActivity {
	
	ProgressBar progressBar;
	WebView webView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yizu_web);
		
		setBackButton();
		setTopbarTitle("会员等级");
		setItemTitleWithAvatar("", "等级越高特权越多，请努力升级吧！",R.drawable.ic_launcher);
		
		progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new LevelGuildWebViewClient(this));
		webView.setWebChromeClient(new LevelGuildChromeClient(this));
		
		// setJavaScriptEnabled is not called here, so the WebView default of disabled applies to
		// this page.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		
		webView.loadUrl(ApiClient.siteBaseUrl + "/template/home/grade.html");
		YizuWebViewActivity.addJsBridge(webView, handler, context);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event){
		// Same back handling as the other guide screens: super runs only when the WebView has no
		// history left.
		if(keyCode==KeyEvent.KEYCODE_BACK && webView.canGoBack()){
			webView.goBack();
			return false;   
		}
		
		return super.onKeyUp(keyCode, event);
	}
}
