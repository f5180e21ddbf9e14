/*
 * Item-view callback for the task list that passes each shown position to the scroll-loading list
 * view, so it can track how far the user has scrolled.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.parts.MyScrolLoadListView;

import app.list.ItemViewListener;

final class ListItemClickListener2 implements ItemViewListener {
	
	final YizuTaskListActivity activity;

	private final MyScrolLoadListView listView;

	ListItemClickListener2(final YizuTaskListActivity mainActivity, final MyScrolLoadListView mainScrolLoadListView) {
		activity = mainActivity;
		listView = mainScrolLoadListView;
	}

	@Override
	public final void onItemView(final int position, final View view) {
		// Only the position is used; the item view is ignored.
		listView.onScrollPosition(position);
	}

}
