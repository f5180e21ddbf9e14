package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import app.list.ItemViewListener;

import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;

import java.util.ArrayList;

final class PageChangeListenerDup implements ItemViewListener {
	final MainTabsFragment owner;
	private final MyScrolLoadListView listView;
	private final ArrayList items;
	private final int position;

	PageChangeListenerDup(MainTabsFragment owner, MyScrolLoadListView listView,
			ArrayList items, int position) {
		this.owner = owner;
		this.listView = listView;
		this.items = items;
		this.position = position;
	}

	/**
	 * Reports the position to the list first. Then, for the first row alone when it is the banner
	 * header, it swaps in a new page callback.
	 */
	@Override
	public final void onItemView(int n, View view) {
		listView.onScrollPosition(n);
		if (n == 0) {
			// items must hold AppItem values and must have an element at 0 when the first row is
			// reported.
			AppItem item = (AppItem) items.get(n);
			if (item.bannerHeader) {
				// The callback uses the row's first child, so the row view must be a ViewGroup
				// with one or more children.
				listView.pageCallback = MainTabsFragment.buildPageCallback(owner, position,
						((ViewGroup) view).getChildAt(0));
			}
		}
	}
}
