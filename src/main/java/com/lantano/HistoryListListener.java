/*
 * Supplies the history list's pages: each response's text is parsed into AppItem entries, and when
 * loading finishes a notice is posted to the activity's handler.
 */
package com.lantano;

import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;

import java.util.ArrayList;

final class HistoryListListener implements PageDataSource {

	HistoryListListener(TasksHistoryActivity activity2) {
		this.activity = activity2;
	}

	final TasksHistoryActivity activity;

	@Override
	public final ArrayList fetchPage(int page, MyScrolLoadListView parent,
			String content) {
		// The page number and list view are ignored; only the response content decides the result.
		return AppItem.parseTimeline(content);
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView parent,int listCount) {
		activity.handler.post(new HistoryRefreshRunnable(this));
	}

	@Override
	public final void onLoadStart() {
	}

}
