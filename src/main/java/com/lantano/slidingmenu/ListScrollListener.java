package com.lantano.slidingmenu;

import android.widget.AbsListView;

import com.lantano.parts.MyScrolLoadListView;

// Scroll listener that stops the list's banner (its page callback) once the list is scrolled away from the top.
final class ListScrollListener implements AbsListView.OnScrollListener {
    final GameFragment fragment;
    private final MyScrolLoadListView listView;

    ListScrollListener(GameFragment fragment, MyScrolLoadListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // onScroll fires often, so stopAutoScroll can run many times while the list stays away from
        // the top; nothing happens at the top.
        if (firstVisibleItem == 0) {
            return;
        }
        if (listView.pageCallback != null) {
            listView.pageCallback.stopAutoScroll();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
