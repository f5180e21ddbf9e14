/*
 * Sends a click to the activity's state-button handler with code 0, but only while the activity's
 * showButton flag is set.
 */
package com.lantano;

import android.view.View;

final class AppDetailOpenClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailOpenClickListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.showButton) {
			AppDetailActivity.onStateButtonClick(this.activity, 0);
		}
	}
}
