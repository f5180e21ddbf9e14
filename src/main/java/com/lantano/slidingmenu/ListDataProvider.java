/*
 * Serves pages for the list built by GameFragment.createListPage. fetchPage reads neither page nor
 * listView, so its result depends only on the url given, parsed by Announcement.parseList. The
 * load start and finish callbacks do nothing.
 */
package com.lantano.slidingmenu;

import com.lantano.model.Announcement;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

// Page source for the tag list: parses each page from its URL.
final class ListDataProvider implements PageDataSource {
    final GameFragment fragment;

    ListDataProvider(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ArrayList fetchPage(int page, MyScrolLoadListView listView, String url) {
        return Announcement.parseList(url);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadFinish(MyScrolLoadListView listView, int totalPages) {
    }
}
