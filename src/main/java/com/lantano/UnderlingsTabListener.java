package com.lantano;

import android.view.View;

/**
 * Tab listener. It sends the activity's current tabIndex together with this listener's own
 * position.
 */
final class UnderlingsTabListener implements View.OnClickListener {

	private final int position;

	UnderlingsTabListener(UnderlingsActivity activity2, int position2) {
		this.activity = activity2;
		this.position = position2;
	}

	final UnderlingsActivity activity;

	@Override
	public final void onClick(View v) {
		// This order, (current tab, own position), is the reverse of UnderlingsButtonListener's.
		this.activity.switchTab(
				this.activity.tabIndex, this.position);
	}

}
