/*
 * Closes the detail screen on click: the activity is finished first, then requestSettings is
 * called on the MenuFragment singleton.
 */
package com.lantano;

import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

final class CloseClickListener implements View.OnClickListener {
	final TaskWebDetailActivity activity;

	CloseClickListener(TaskWebDetailActivity activity) {
		this.activity = activity;
	}

	@Override // android.view.View.OnClickListener
	public final void onClick(View v) {
		this.activity.finish();
		MenuFragment.getInstance().requestSettings();
	}
}
