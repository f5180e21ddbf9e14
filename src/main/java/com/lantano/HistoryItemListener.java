/*
 * Forwards each item-view event from the history list to the list view's onScrollPosition, passing
 * the item's position.
 */
package com.lantano;

import android.view.View;

import app.list.ItemViewListener;

import com.lantano.parts.MyScrolLoadListView;

final class HistoryItemListener implements ItemViewListener {

	private final MyScrolLoadListView listView;

	HistoryItemListener(TasksHistoryActivity activity2, MyScrolLoadListView listView2) {
		this.activity = activity2;
		this.listView = listView2;
	}

	final TasksHistoryActivity activity;

	@Override
	public final void onItemView(int position, View item) {
		this.listView.onScrollPosition(position);
	}

}
