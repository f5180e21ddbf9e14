/*
 * Posted after a download fails to redraw the list of the tab at the stored position; the tab is
 * looked up from the activity when the task runs.
 */
package com.lantano;

import android.widget.BaseAdapter;

final class RefreshTabAdapterTask implements Runnable {
	final DownloadProgressCallback parent;
	private final int position;
	
	RefreshTabAdapterTask(DownloadProgressCallback parent, int position) {
		this.parent = parent;
		this.position = position;
	}
	
	@Override
	public final void run() {
		((BaseAdapter)parent.activity.tabs.get(position).listView.getAdapter()).notifyDataSetChanged();
	}
}
