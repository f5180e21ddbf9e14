/*
 * Loads a page from the API server into a WebView with JavaScript, automatic window opening, zoom
 * and wide-viewport overview mode enabled, and schedules an alarm each time the screen is created.
 * Page-loading and browser-side events go to EggWebViewClient and EggChromeClient, which both
 * receive this activity.
 */
package com.lantano;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lantano.receiver.AlarmScheduler;
import com.lantano.utils.ApiClient;

public class EggActivity extends BaseActivity {
	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_qna_web);
		setTopbarTitle("蚁族 - 活动");
		setItemTitleWithAvatar("新年第一蛋", "找蚁蛋、升银蛋、炼金蛋、中巨奖！", R.drawable.ic_launcher);
		AlarmScheduler.schedule(context, AlarmScheduler.EVENT_ALARM);
		setBackButton();
		
		// instantiates the views
		webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new EggWebViewClient(EggActivity.this));
		webView.setWebChromeClient(new EggChromeClient(EggActivity.this));

		// set HTML5 widgets
		WebSettings settings = webView.getSettings();
		// All settings are applied before loadUrl, so the first page already runs with JavaScript
		// and the wide viewport.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);

		// begin load URLs
		webView.loadUrl(ApiClient.apiBaseUrl + "/client/event?egg");
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back first walks the WebView's own history; only when it has nothing left does the key
		// reach the activity's default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
}
