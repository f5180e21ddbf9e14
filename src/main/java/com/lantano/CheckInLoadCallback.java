/*
 * API callback for one month of the check-in calendar. It keeps the requested year and month, so
 * the response, posted to the handler as a CheckInDataTask, is drawn for that month. Errors post a
 * network notice, and finishing hides the loading box.
 */
package com.lantano;

import com.lantano.utils.ApiCallback;

final class CheckInLoadCallback implements ApiCallback {
	final DaysCheckInActivity activity;
	
	private final int year;
	private final int month;
	
	CheckInLoadCallback(DaysCheckInActivity activity, int year, int month) {
		this.activity = activity;
		this.year = year;
		this.month = month;
	}

	@Override
	public final void onConnected() {
		
	}
	
	@Override
	public final void onResponse(String response) {
		// 签到日历获取结果
		activity.handler.post(new CheckInDataTask(this, year, month, response));
	}
	
	@Override
	public final void onError(String msg) {
		activity.handler.post(new ShowNetErrorTask(this));
	}

	@Override
	public final void onFinished() {
		activity.showLoading(false);
	}
}
