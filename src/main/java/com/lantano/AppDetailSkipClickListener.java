/*
 * Hides the right button and then passes code 1 to the activity's state-button handler, so the
 * button is already gone when the handler runs.
 */
package com.lantano;

import android.view.View;

final class AppDetailSkipClickListener implements View.OnClickListener {
	final AppDetailActivity activity;

	AppDetailSkipClickListener(AppDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.rightButton.setVisibility(View.GONE);
		AppDetailActivity.onStateButtonClick(activity, 1);
	}
	
}
