/*
 * Steps the activity's web view back one history entry on click; with no earlier entry the click
 * does nothing.
 */
package com.lantano;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final TaskWebActivity activity;

	BackClickListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		if (activity.webView.canGoBack()) {
			activity.webView.goBack();
		}
	}
}
