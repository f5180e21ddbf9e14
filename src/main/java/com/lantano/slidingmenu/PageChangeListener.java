package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import app.list.ItemViewListener;

import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;

import java.util.ArrayList;

final class PageChangeListener implements ItemViewListener {
	final MainTabsFragment owner;
	private final MyScrolLoadListView listView;
	private final ArrayList items;
	private final int position;

	PageChangeListener(MainTabsFragment owner1,
			MyScrolLoadListView listView1, ArrayList items1,
			int position1) {
		owner = owner1;
		listView = listView1;
		items = items1;
		position = position1;
	}

	/**
	 * Every scroll position is passed to the list. Only row 0 can replace the page callback, and
	 * only when its item is the banner header.
	 */
	@Override
	public final void onItemView(int n, View view) {
		listView.onScrollPosition(n);
		if (n == 0) {
			// This assumes items holds AppItem objects and is not empty whenever row 0 is
			// reported.
			AppItem item = (AppItem) items.get(n);
			if (item.bannerHeader) {
				// The callback is bound to the row's first child, so the row view must be a
				// ViewGroup with at least one child.
				listView.pageCallback = MainTabsFragment.buildPageCallback(owner,
						position, ((ViewGroup) view).getChildAt(0));
			}
		}
	}
}
