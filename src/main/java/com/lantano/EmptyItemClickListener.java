/*
 * Item click listener held by the check-in screen; its handler is empty, so clicks reaching it
 * have no effect.
 */
package com.lantano;

import android.view.View;
import android.widget.AdapterView;

final class EmptyItemClickListener implements AdapterView.OnItemClickListener {
	final DaysCheckInActivity activity;
	EmptyItemClickListener(DaysCheckInActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
