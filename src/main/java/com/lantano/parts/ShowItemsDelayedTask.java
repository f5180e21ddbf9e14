/*
 * Second step of a refresh, run 100 ms after ShowItemsTask has cleared the list: resets lastPage
 * and currentPage to firstPage, merges the refreshed items into the list, and checks for an
 * autoload when the page reaches the threshold.
 */
package com.lantano.parts;

import java.util.ArrayList;

final class ShowItemsDelayedTask implements Runnable {
	final ShowItemsTask owner;
	private final ArrayList items;
	private final boolean refresh;
	private final boolean append;

	ShowItemsDelayedTask(ShowItemsTask task, ArrayList data, boolean doRefresh, boolean doAppend) {
		owner = task;
		items = data;
		refresh = doRefresh;
		append = doAppend;
	}

	@Override
	public final void run() {
		owner.owner.listView.pageState.lastPage = owner.owner.listView.pageState.firstPage;
		owner.owner.listView.pageState.currentPage = owner.owner.listView.pageState.firstPage;
		MyScrolLoadListView.mergePage(owner.owner.listView, items, refresh, append);

		if (items.size() >= owner.owner.listView.pageState.threshold) {
			MyScrolLoadListView.checkAutoload(owner.owner.listView);
		}
	}
}
