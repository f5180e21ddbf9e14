/*
 * Data source for MainTabsFragment's theme list. fetchPage returns Announcement.parseList for the
 * given URL and ignores the page number and list view. The load start and finish callbacks do
 * nothing.
 */
package com.lantano.slidingmenu;

import com.lantano.model.Announcement;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

final class PlainListLoader implements PageDataSource {
    final MainTabsFragment owner;

	PlainListLoader(MainTabsFragment mainTabsFragment) {
        this.owner = mainTabsFragment;
	}

	@Override
	public final ArrayList fetchPage(int pg, MyScrolLoadListView listView, String baseUrl) {
		return Announcement.parseList(baseUrl);
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView listView, int pg) {

	}
}
