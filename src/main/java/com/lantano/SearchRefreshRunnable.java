/*
 * Redraws the result grid on the handler thread, but only when at least one result exists.
 */
package com.lantano;

import android.widget.BaseAdapter;

final class SearchRefreshRunnable implements Runnable {
	final SearchHistoryCallback owner;

	SearchRefreshRunnable(SearchHistoryCallback callback) {
		super();
		this.owner = callback;
	}

	public void run() {
		if (this.owner.activity.results.size() > 0)
			((BaseAdapter) this.owner.activity.resultGrid.getAdapter())
					.notifyDataSetChanged();
	}
}
