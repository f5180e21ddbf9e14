/*
 * Page data source for the scroll-loading task list. Each page body is parsed into AppItems and
 * passed through the blocklist, and a load that finishes with code 1 shows an error toast on the
 * activity's Handler.
 */
package com.lantano.slidingmenu;

import com.lantano.blocklist.BlockList;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

final class TaskListLoaderCallback implements PageDataSource {
	
	final YizuTaskListActivity activity;

	TaskListLoaderCallback(final YizuTaskListActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final ArrayList fetchPage(final int pageIndex, final MyScrolLoadListView listView, final String data) 
	{
		// The page index and list view are not used; only the response body is parsed.
		final ArrayList items = AppItem.parseList(data);
		// The list given to applyBlocklist is the same object that is returned.
		BlockList.applyBlocklist(activity.context, items);
		return items;
	}

	@Override
	public final void onLoadStart() {
	}
	
	@Override
	public final void onLoadFinish(final MyScrolLoadListView listView, final int code) {
		// Only code 1 triggers the toast; every other code finishes silently.
		if (code == 1) {
			activity.handler.post(new ShowErrorToastTask(this));
		}
	}
}
