/*
 * Handles a failed class-list request on the list view's Handler thread. It clears the loading
 * flag and then shows the reload hint as a short HTML-formatted toast.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ShowLoadErrorTask implements Runnable {
	
	final ClassListLoadCallback owner;
	
	ShowLoadErrorTask(final ClassListLoadCallback callback) {
		owner = callback;
	}
	
	@Override
	public final void run() {
		// Clearing the flag first lets a later load start even if the toast fails.
		owner.owner.loading = false;
        Toast.makeText(owner.owner.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
	}
}
