/*
 * Posted when a non-refresh load returns no items while lastPage is still 0: clears the list data,
 * notifies the adapter, which must be a BaseAdapter, and shows the empty view if one is set.
 */
package com.lantano.parts;

import android.view.View;
import android.widget.BaseAdapter;

final class ShowEmptyTask implements Runnable {
	final LoadCallback owner;

	ShowEmptyTask(LoadCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		owner.listView.dataItems.clear();
		((BaseAdapter) owner.listView.getAdapter()).notifyDataSetChanged();

		if (owner.listView.emptyView != null) {
			owner.listView.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
