/*
 * Forwards each item-view event from the underlings list to its list view's onScrollPosition,
 * passing the item position.
 */
package com.lantano;

import android.view.View;

import app.list.ItemViewListener;

final class UnderlingsItemListener implements ItemViewListener {

	UnderlingsItemListener(UnderlingsActivity activity2) {
		this.activity = activity2;
	}

	final UnderlingsActivity activity;

	@Override
	public final void onItemView(int position, View item) {
		this.activity.listView.onScrollPosition(position);
	}

}
