/*
 * Runs on the activity's handler to draw one month of the check-in calendar from the server
 * response. fillMonth rebuilds the day cells first; Date takes years since 1900 and a 0-based
 * month, so month 3 becomes 2. Each day listed in the response's Data array is then marked
 * checked, a new adapter is installed, and the loading box is hidden.
 */
package com.lantano;

import java.util.Date;

import app.list.DaysCheckAdapter;
import com.lantano.model.CheckInDay;
import com.lantano.utils.ApiClient;

final class CheckInDataTask implements Runnable {
	final CheckInLoadCallback parent;

	private final int year;
	private final int month;
	
	private final String response;

	CheckInDataTask(CheckInLoadCallback parent, int year, int month, String response) {
		this.parent = parent;
		this.year = year;
		this.month = month;
		this.response = response;
	}
	@Override
	public final void run() {
		// 签到日历获取结果
		DaysCheckInActivity.fillMonth(parent.activity, new Date(year - 1900, month - 1, 1));
		String data = ApiClient.getJsonField(response, "Data");
		// [1,2,3]
		data = data.substring(1, data.length() - 1);
		// Data is a bracketed list: stripping the first and last characters turns "[3,15]" into
		// "3,15", while "[]" leaves an empty string and no day is marked.
		if (!data.equals("")) {
			String[] days = data.split(",");
			for (int i = 0; i < days.length; ++i) {
				// Each listed day is matched to the cells by day number, first match only; an
				// entry that is not a plain integer makes parseInt throw.
				for (int j = 0; j < parent.activity.dayItems.size(); ++j) {
					CheckInDay n = (CheckInDay) parent.activity.dayItems.get(j);
					if (n.day == Integer.parseInt(days[i])) {
						((CheckInDay) parent.activity.dayItems.get(j)).checked = true;
						break;
					}
				}
			}
		}
		// A new adapter is built over dayItems on every load; CheckInResultTask later reads its
		// selected view.
		parent.activity.adapter = new DaysCheckAdapter(parent.activity.context, parent.activity.dayItems, parent.activity.cellSize);
		parent.activity.calendarGrid.setAdapter(parent.activity.adapter);
		parent.activity.adapter.notifyDataSetChanged();
		parent.activity.showLoading(false);
		// The month title follows the calendar that was just drawn.
		DaysCheckInActivity.updateMonthTitle(parent.activity);
	}
}
