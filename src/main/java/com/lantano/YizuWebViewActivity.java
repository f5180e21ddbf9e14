/*
 * Web page screen fed through SessionPrefs.payload. launch stores the url, title and optional
 * second title there, and onCreate consumes and clears them. When a url is present, onCreate turns
 * on JavaScript, zoom and wide-viewport layout, loads the page and exposes a JsBridge to scripts
 * as "toandroid". The back key steps through the page history before leaving the screen.
 */
package com.lantano;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.lantano.model.ExtraHolder;
import com.lantano.utils.SessionPrefs;

import java.util.HashMap;

public class YizuWebViewActivity extends BaseActivity {

	ProgressBar progressBar;
	WebView webView;

	@SuppressLint("JavascriptInterface")
	public static void addJsBridge(WebView webView, Handler handler,
			Context context) {
		webView.addJavascriptInterface(new JsBridge(handler,
				context), "toandroid");
	}

	String url, title, secTitle;

	/**
	 * Only stages the extras; the caller still has to start this activity, and onCreate clears the
	 * payload. A null secTitle is left out, so no second title row shows.
	 */
	public static void launch(String url, String title, String secTitle) {
		ExtraHolder holder = new ExtraHolder();
		holder.putExtra("url", url);
		holder.putExtra("title", title);
		if (secTitle != null) {
			holder.putExtra("sectitle", secTitle);
		}
		SessionPrefs.payload = holder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yizu_web);

		ExtraHolder holder = (ExtraHolder) SessionPrefs.payload;
		SessionPrefs.payload = null;
		if (holder != null && holder.extras != null) {
			HashMap params = holder.extras;
			url = params.get("url") != null ? params.get("url").toString() : null;
			title = params.get("title") != null ? params.get("title").toString()
					: "";
			secTitle = params.get("sectitle") != null ? params.get("sectitle")
					.toString() : null;
		}

		// Without a holder, title is null here.
		setTopbarTitle(title);
		setBackButton();
		if (secTitle != null) {
			setItemTitleWithAvatar("", secTitle, R.drawable.ic_launcher);
		} else {
			// Without a second title the item row is hidden entirely.
			findViewById(R.id.view_simple_item).setVisibility(View.GONE);
		}
		this.progressBar = (ProgressBar) findViewById(R.id.webview_progress);
		webView = (WebView) findViewById(R.id.webview);

		// With no url the WebView stays blank and no bridge is added.
		if (url != null) {
			webView.setWebViewClient(new YizuWebViewClient(this));
			webView.setWebChromeClient(new YizuWebChromeClient(
					this));
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);
			settings.setSupportZoom(true);
			settings.setBuiltInZoomControls(true);
			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);

			webView.loadUrl(url);
			addJsBridge(webView, handler, context);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back is consumed only while the page has history; otherwise the normal key handling
		// applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}
}
