/*
 * Advances the check-in calendar by one month and loads it; month 12 rolls over to month 1 and the
 * year goes up by one.
 */
package com.lantano;

import android.view.View;

final class NextMonthClickListener implements View.OnClickListener {
	final DaysCheckInActivity activity;
	NextMonthClickListener(DaysCheckInActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.displayMonth == 12) {
			activity.displayMonth = 1;
			++ activity.displayYear;
		}
		else
			++ activity.displayMonth;
		
		DaysCheckInActivity.loadMonth(activity, activity.displayYear, activity.displayMonth);
	}
}
