/*
 * Item view listener for a GameFragment list that reports each bound row position to the list
 * view. When row 0 is the banner header marker, it passes that row's first child to
 * GameFragment.bindBanner and keeps the result as the list view's pageCallback.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

import app.list.ItemViewListener;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;

import java.util.ArrayList;

final class BannerBindCallbackC implements ItemViewListener {
	private final MyScrolLoadListView listView;
	private final ArrayList items;
	private final int index;
    final GameFragment owner;

	BannerBindCallbackC(GameFragment game, MyScrolLoadListView listView, ArrayList items, int index) {
        this.owner = game;
		this.listView = listView;
		this.items = items;
		this.index = index;
	}

    @Override
    public final void onItemView(int position, View layout) {
		this.listView.onScrollPosition(position);
		// The position test comes first, so only row 0 is ever cast and checked for the
		// bannerHeader flag.
		if (position == 0 && ((AppItem) this.items.get(position)).bannerHeader) {
			this.listView.pageCallback = GameFragment.bindBanner(this.owner, this.index, ((ViewGroup) layout).getChildAt(0));
		}
	}
}
