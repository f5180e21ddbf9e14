package com.lantano;

import android.view.View;

final class CheckInClickListener implements View.OnClickListener {
	final DaysCheckInActivity activity;

	boolean loaded;

	CheckInClickListener(DaysCheckInActivity activity) {
		this.activity = activity;
		loaded = false;
	}

	@Override
	public final void onClick(View v) {
		// The check-in is sent on the first click only. Every later click does nothing.
		if (!loaded) {
			activity.showLoading(true);
			DaysCheckInActivity.submitCheckIn(activity);
			loaded = true;
		}
	}
}
