/*
 * Item callback for the theme adapter made in GameFragment.createListPage; each callback hands its
 * position to the list view given at construction, and the view argument is not read.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.parts.MyScrolLoadListView;

import app.list.ItemViewListener;

// Item listener for the game tag list; delegates to listView.onScrollPosition.
final class ListItemClickListener implements ItemViewListener {
    private final MyScrolLoadListView listView;
    final GameFragment fragment;

    ListItemClickListener(GameFragment fragment, MyScrolLoadListView listView) {
        this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public final void onItemView(int position, View view) {
        listView.onScrollPosition(position);
    }
}
