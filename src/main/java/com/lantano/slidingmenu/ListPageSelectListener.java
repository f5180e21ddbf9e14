/*
 * Item view listener for the theme list that MainTabsFragment.buildPageList creates. For each
 * bound row it only reports the position to the list view through onScrollPosition.
 */
package com.lantano.slidingmenu;

import android.view.View;

import app.list.ItemViewListener;
import com.lantano.parts.MyScrolLoadListView;

final class ListPageSelectListener implements ItemViewListener {
    final MainTabsFragment owner;
	private final MyScrolLoadListView listView;

	ListPageSelectListener(MainTabsFragment mainTabsFragment, MyScrolLoadListView listView) {
        this.owner = mainTabsFragment;
		this.listView = listView;
	}

    @Override
	public final void onItemView(int position, View Layout) {
        this.listView.onScrollPosition(position);
    }
}
