/*
 * Posted by LoadCallback whenever the list is refreshing: it hides the empty view, trims the data
 * list, notifies the adapter and refreshes the footer before deciding what to show.
 */
package com.lantano.parts;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;

// Replaces the list content after a refresh, or shows the empty view when nothing came back
final class ShowItemsTask implements Runnable {
	final LoadCallback owner;
	private final ArrayList items;
	private final boolean refresh;
	private final boolean append;

	ShowItemsTask(LoadCallback callback, ArrayList data, boolean doRefresh, boolean doAppend) {
		owner = callback;
		items = data;
		refresh = doRefresh;
		append = doAppend;
	}

	@Override
	public final void run() {
		if (owner.listView.emptyView != null) {
			owner.listView.emptyView.setVisibility(View.INVISIBLE);
		}

		// The first retainCount rows survive a refresh: each remove takes the element at index
		// retainCount and the tail shifts down, e.g. 25 rows with retainCount 5 means 20 removals
		// leaving rows 0 to 4; a size at or below retainCount removes nothing.
		if (owner.listView.retainCount > 0) {
			int removeCount = owner.listView.dataItems.size() - owner.listView.retainCount;

			for (int i = 0; i < removeCount; i++) {
				owner.listView.dataItems.remove(owner.listView.retainCount);
			}
		} else {
			owner.listView.dataItems.clear();
		}

		((BaseAdapter) owner.listView.getAdapter()).notifyDataSetChanged();
		MyScrolLoadListView.refreshFooter(owner.listView);

		if (items == null || items.size() == 0) {
			owner.listView.pageState.lastPage = owner.listView.pageState.firstPage;
			owner.listView.pageState.currentPage = owner.listView.pageState.firstPage;

			if (owner.listView.emptyView != null) {
				owner.listView.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			// Non-empty results are merged 100 ms later by ShowItemsDelayedTask, after the adapter
			// has been notified of the trimmed list.
			owner.listView.handler.postDelayed(new ShowItemsDelayedTask(this, items, refresh, append), 100L);
		}
	}
}
