/*
 * Passes the tapped reminder's list position to the activity, which opens the matching task
 * detail; the view and id are not used.
 */
package com.lantano;

import android.view.View;
import android.widget.AdapterView;

/**
 * 计时提醒列表项的监听事件
 *
 */
final class TimerItemClickListener implements AdapterView.OnItemClickListener {

	TimerItemClickListener(TimerListActivity activity2) {
		this.activity = activity2;
	}

	final TimerListActivity activity;

	@Override
	public final void onItemClick(AdapterView<?> list, View item, int position, long id) {
		activity.openTaskDetail(position);
	}

}
