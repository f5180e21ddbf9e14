/*
 * Shows the reload hint as a short toast, coloured through AppUtils.yellow and rendered with
 * Html.fromHtml, for a failed task-list page load.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ShowErrorToastTask implements Runnable {
	
	final TaskListLoaderCallback owner;

	ShowErrorToastTask(final TaskListLoaderCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		// The activity's stored context is used for the toast.
		Toast.makeText(owner.activity.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
	}

}
