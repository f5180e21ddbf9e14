/*
 * Supplies pages for the scroll-loading list. Each response is parsed into app items and filtered
 * through the blocklist. A finished load posts ListRefreshRunnable to the activity's handler.
 */
package com.lantano;

import java.util.ArrayList;

import com.lantano.blocklist.BlockList;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

final class YizuListLoader implements PageDataSource {
	final YizuListActivity activity;

	YizuListLoader(YizuListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final ArrayList fetchPage(int length, MyScrolLoadListView view,
			String response) {
		// length and view are not read here. The returned list is whatever the blocklist leaves.
		ArrayList temps = AppItem.parseList(response);
		BlockList.applyBlocklist(activity.context, temps);
		return temps;
	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView view, int position) {
		activity.handler.post(new ListRefreshRunnable(this));
	}

}
