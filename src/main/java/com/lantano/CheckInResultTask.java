/*
 * Runs on the handler to show the check-in reply: an OK field of "false" shows the
 * already-checked-in message; otherwise the selected calendar cell is marked and the reward amount
 * from the Data field is shown.
 */
package com.lantano;

import android.text.Html;

import com.lantano.floatwindow.FloatView;
import com.lantano.utils.ApiClient;
import app.list.DaysCheckAdapter;

final class CheckInResultTask implements Runnable {
	final CheckInCallback parent;
	
	private final String response;
	
	CheckInResultTask(CheckInCallback parent, String response) {
		this.parent = parent;
		this.response = response;
	}
	@Override
	public final void run() {
		// 签到返回结果
		if (ApiClient.getJsonField(response, "OK").equals("false")) {
			FloatView.showMessage(parent.activity.context, 
					Html.fromHtml("您今天已签到，请明天再来。"));
		}
		else {
			// Any OK text other than "false" counts as success.
			DaysCheckAdapter.showCheckedMark(parent.activity.adapter.getSelectedView());
			String data = ApiClient.getJsonField(response, "Data");
			FloatView.showMessage(parent.activity.context, 
					Html.fromHtml("签到成功，您已获得" + data + "蚁币奖励。"));
		}
	}
}
