/*
 * Passes the position of a tapped list item to the MyScrolLoadListView given at construction,
 * through its onScrollPosition method.
 */
package com.lantano;

import android.view.View;

import app.list.ItemViewListener;
import com.lantano.parts.MyScrolLoadListView;

final class ListItemClickListener implements ItemViewListener {
	final YizuListActivity activity;
	private final MyScrolLoadListView view;

	ListItemClickListener(YizuListActivity activity, MyScrolLoadListView view) {
		super();
		this.activity = activity;
		this.view = view;
	}

	@Override
	public final void onItemView(int position, View v) {
		view.onScrollPosition(position);
	}
}
