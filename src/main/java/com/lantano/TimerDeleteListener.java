/*
 * Deletes one reminder entry, stored and shown; the list removal matches the TimerItem by equals,
 * and the adapter must be notified afterwards for the row to disappear.
 */
package com.lantano;

import android.view.View;

import com.lantano.model.TimerItem;

/**
 * 计时提醒列表的关闭类的一键删除事件
 *
 */
final class TimerDeleteListener implements View.OnClickListener {

	private final TimerItem item;

	TimerDeleteListener(TimerListAdapter adapter2, TimerItem item2) {
		this.adapter = adapter2;
		this.item = item2;
	}

	final TimerListAdapter adapter;

	@Override
	public final void onClick(View v) {
		// 从持久存储中删除
		TimerListActivity.configStore.delete(item.appId);
		// 列表中一同删除
		adapter.activity.items.remove(item);
		// 通知界面刷新
		adapter.notifyDataSetChanged();
	}

}
