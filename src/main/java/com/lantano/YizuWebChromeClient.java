/*
 * Drives the web activity's progress bar from page load progress and leaves titles to the default
 * handling.
 */
package com.lantano;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class YizuWebChromeClient extends WebChromeClient {
	final YizuWebViewActivity activity;

	YizuWebChromeClient(YizuWebViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}

	@Override
	public final void onProgressChanged(WebView view, int progress) {
		// 如果progress等于100，则progressBar消失
		if (progress == 100) {
			// At 100 the bar is hidden. Any other value shows the bar again if it is hidden and
			// sets the progress, so a new page load brings it back.
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// 如果progressBar处于消失状态，则显示progressBar
			if (!activity.progressBar.isShown()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			// 更新progressBar的进度
			activity.progressBar.setProgress(progress);
		}
		// 调用父类的重载方法
		super.onProgressChanged(view, progress);
	}

}
