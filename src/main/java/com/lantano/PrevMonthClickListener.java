/*
 * Moves the check-in calendar back one month and loads it; month 1 rolls back to month 12 and the
 * year goes down by one.
 */
package com.lantano;

import android.view.View;

final class PrevMonthClickListener implements View.OnClickListener {
	final DaysCheckInActivity activity;
	PrevMonthClickListener(DaysCheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.displayMonth == 1) {
			activity.displayMonth = 12;
			-- activity.displayYear;
		}
		else
			-- activity.displayMonth;
		
		DaysCheckInActivity.loadMonth(activity, activity.displayYear, activity.displayMonth);
	}
}
