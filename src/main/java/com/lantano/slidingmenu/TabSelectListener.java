/*
 * Reads fragment.listView on every call and passes it the item position, so the hall's listView
 * must be set before the first callback; view is not read.
 */
package com.lantano.slidingmenu;

import android.view.View;

import app.list.ItemViewListener;

// Forwards item callbacks to the hall fragment's list.
final class TabSelectListener implements ItemViewListener {
    final HallFragment fragment;

    TabSelectListener(HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemView(int position, View view) {
        fragment.listView.onScrollPosition(position);
    }
}
