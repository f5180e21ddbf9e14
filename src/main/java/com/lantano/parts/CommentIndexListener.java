/*
 * Relays each index passed to onItemView straight to the comment list view's onScrollPosition.
 */
package com.lantano.parts;

import android.view.View;

import app.list.ItemViewListener;

final class CommentIndexListener implements ItemViewListener {

	final CommentView owner;

	CommentIndexListener(CommentView owner) {
		this.owner = owner;
	}

	@Override
	public final void onItemView(int index, View v) {
		owner.listView.onScrollPosition(index);
	}
}
