/*
 * Runnable that shows a short toast of ApiClient.reloadHintMessage, passed through AppUtils.yellow
 * and parsed as HTML. It uses the context of the fragment reached through the loader's owner
 * field.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ShowToastRunnable implements Runnable {
	final AppListLoader owner;

	ShowToastRunnable(AppListLoader owner1) {
		owner = owner1;
	}

	@Override
	public final void run() {
		Toast.makeText(
				owner.owner.context,
				Html.fromHtml(AppUtils
						.yellow(ApiClient.reloadHintMessage)),
				Toast.LENGTH_SHORT).show();
	}
}
