/*
 * Passes each onItemView position i on to MyScrolLoadListView.onScrollPosition and does not read
 * the view argument. The adapter reference is stored but not used here.
 */
package com.lantano.slidingmenu;

import android.view.View;

import app.list.ItemViewListener;
import com.lantano.parts.MyScrolLoadListView;

final class ItemClickRelay implements ItemViewListener {
    final TabPagerAdapter owner;
    private final MyScrolLoadListView listView;
    
    ItemClickRelay(TabPagerAdapter adapter, MyScrolLoadListView lis) {
        super();
            owner = adapter;
            listView = lis;
    }
    
    @Override
    public final void onItemView(int i, View view) {
        listView.onScrollPosition(i);
    }
}
