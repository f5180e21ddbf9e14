package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import app.list.ItemViewListener;

import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;

import java.util.ArrayList;

final class PageChangeListenerCopy implements ItemViewListener {
	final MainTabsFragment owner;
	private final MyScrolLoadListView listView;
	private final ArrayList items;
	private final int position;

	PageChangeListenerCopy(MainTabsFragment owner,
			MyScrolLoadListView listView, ArrayList items, int position) {
		this.owner = owner;
		this.listView = listView;
		this.items = items;
		this.position = position;
	}

	/**
	 * Forwards each scroll position to the list. A page callback is built only for the first row,
	 * and only if that item is the banner header.
	 */
	@Override
	public final void onItemView(int n, View view) {
		listView.onScrollPosition(n);
		if (n == 0) {
			// Casting requires items to contain AppItem entries, and index 0 must exist when n is
			// 0.
			AppItem item = (AppItem) items.get(n);
			if (item.bannerHeader) {
				// The row must be a ViewGroup whose child at index 0 is the view the callback acts
				// on.
				listView.pageCallback = MainTabsFragment.buildPageCallback(owner,
						position, ((ViewGroup) view).getChildAt(0));
			}
		}
	}
}
