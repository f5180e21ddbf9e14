/*
 * Posts a short toast naming the downloaded app, using the text built by AppUtils.yellow and
 * rendered as HTML through Html.fromHtml.
 */
package com.lantano.utils;

import android.text.Html;
import android.widget.Toast;

import com.lantano.model.AppInfo;

final class DownloadDoneToast implements Runnable {
	final Downloader manager;
	private final AppInfo item;

	DownloadDoneToast(Downloader downloader, AppInfo item) {
		this.manager = downloader;
		this.item = item;
	}

	@Override
	public final void run() {
		// The toast uses the application context, so it does not depend on an activity still being
		// alive.
		Toast.makeText(
				AppUtils.appContext,
				Html.fromHtml(AppUtils.yellow("已下载《" + item.name + "》")),
				Toast.LENGTH_SHORT).show();
	}
}
