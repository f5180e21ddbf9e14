/*
 * Scroll listener that MainTabsFragment.buildPageContent attaches to each content list. Once the
 * list has moved past the row 0 banner, it stops that banner's auto-scrolling. Scroll state
 * changes are ignored, so the banner's restart is left to whatever binds row 0 again.
 */
package com.lantano.slidingmenu;

import android.widget.AbsListView;

import com.lantano.parts.MyScrolLoadListView;

final class ListScrollListener2 implements AbsListView.OnScrollListener {
	private final MyScrolLoadListView listView;
	final MainTabsFragment owner;

	ListScrollListener2(MainTabsFragment gameListAdapter, MyScrolLoadListView mscl) {
        this.owner = gameListAdapter;
		this.listView = mscl;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        // While row 0 is scrolled out of view, every scroll event calls stopAutoScroll on the
        // pageCallback.
        if (firstVisibleItem != 0 && this.listView.pageCallback != null) {
            this.listView.pageCallback.stopAutoScroll();
        }
    }
}
