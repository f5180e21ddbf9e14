/*
 * Shows the outcome of an update check on tab 0. On success, the checker's app list is shown. On
 * failure, the tab's status text shows the network error, its spinner is hidden and a notice
 * appears.
 */
package com.lantano;

import android.view.View;
import android.widget.TextView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class DownloadLoadTask implements Runnable {
	final DownloadLoadCallback parent;
	private final boolean success;

	DownloadLoadTask(DownloadLoadCallback parent, boolean success) {
		this.parent = parent;
		this.success = success;
	}
	@Override
	public final void run() {
		if (success) {
			// Update finished.
			DownloadListActivity.showUpdates(parent.listener.activity, parent.listener.activity.updateChecker.getApps());
		}
		else {
			// Update failed.
			View view = (View)parent.listener.activity.tabs.get(0).listView.getParent();
			((TextView)view.findViewWithTag("text")).setText(ApiClient.networkErrorMessage);
			// The views are found by tag on the list view's parent, so that parent must hold views
			// tagged "text" and "loading".
			view.findViewWithTag("loading").setVisibility(View.GONE);
			AppUtils.showNotice(parent.listener.activity.context);
		}
	}
}
