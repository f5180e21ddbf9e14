/*
 * Moves the activity's web view one history entry forward on click; when there is no later entry
 * nothing happens.
 */
package com.lantano;

import android.view.View;

final class ForwardClickListener implements View.OnClickListener {
	final TaskWebActivity activity;

	ForwardClickListener(TaskWebActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		if (activity.webView.canGoForward()) {
			activity.webView.goForward();
		}
	}
}
