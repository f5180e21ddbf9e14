/*
 * Switches the underlings screen to this button's main tab while keeping the current sub-tab
 * index.
 */
package com.lantano;

import android.view.View;

final class UnderlingsButtonListener implements View.OnClickListener {

	private final int position;

	UnderlingsButtonListener(UnderlingsActivity activity2, int position2) {
		this.activity = activity2;
		this.position = position2;
	}

	final UnderlingsActivity activity;

	@Override
	public final void onClick(View v) {
		this.activity.switchTab(
				this.position, this.activity.subIndex);
	}

}
