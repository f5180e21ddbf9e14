/*
 * Posted after a download finishes to redraw the given list view; its adapter must be a
 * BaseAdapter, as the cast requires.
 */
package com.lantano;

import android.widget.BaseAdapter;
import android.widget.ListView;

final class RefreshAdapterTask implements Runnable {
	final DownloadProgressCallback parent;
	private final ListView listView;

	RefreshAdapterTask(DownloadProgressCallback parent, ListView listView) {
		this.parent = parent;
		this.listView = listView;
	}
	@Override
	public final void run() {
		((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
	}
}
