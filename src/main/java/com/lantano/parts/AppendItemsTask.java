/*
 * Merges one fetched page into the list view on the handler's thread. LoadCallback posts it when a
 * load that is not a refresh returns items, and a page at least the threshold size then checks for
 * an autoload.
 */
package com.lantano.parts;

import java.util.ArrayList;

final class AppendItemsTask implements Runnable {
	final LoadCallback owner;
	private final ArrayList items;
	private final boolean refresh;
	private final boolean append;

	AppendItemsTask(LoadCallback callback, ArrayList data, boolean doRefresh, boolean doAppend) {
		owner = callback;
		items = data;
		refresh = doRefresh;
		append = doAppend;
	}

	@Override
	public final void run() {
		MyScrolLoadListView.mergePage(owner.listView, items, refresh, append);

		// With LoadState's initial threshold of 0, every page passes this check.
		if (items.size() >= owner.listView.pageState.threshold) {
			MyScrolLoadListView.checkAutoload(owner.listView);
		}
	}
}
