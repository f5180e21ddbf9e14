/*
 * Reloads the activity's web view on click; the null check skips the reload when no web view is
 * set.
 */
package com.lantano;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
	final TaskWebActivity activity;

	ReloadClickListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		if (activity.webView != null) {
			activity.webView.reload();
		}
	}
}
