/*
 * ApiCallback for one MyScrolLoadListView request: the list's PageDataSource parses the response
 * for the current page, the total field goes to setTotalPage, and one task is posted to the list's
 * handler: ShowItemsTask while refreshing, AppendItemsTask when items came back, or ShowEmptyTask
 * when nothing came back while lastPage is still 0. onFinished clears the list's requesting state
 * and posts HideFooterTask.
 */
package com.lantano.parts;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

final class LoadCallback implements ApiCallback {
	final MyScrolLoadListView listView;
	private final boolean refresh;
	private final boolean append;

	LoadCallback(MyScrolLoadListView view, boolean refresh, boolean append) {
		listView = view;
		this.refresh = refresh;
		this.append = append;
	}

	@Override
	public final void onConnected() {
		PageDataSource listener = listView.listener;
		int currentPage = listView.pageState.currentPage;
	}

	@Override
	public final void onResponse(String response) {
		ArrayList items = listView.listener.fetchPage(listView.pageState.currentPage, listView, response);
		// Every list answer carries its page bound, where the paging stops.
		String total = ApiClient.getJsonDataField(response, "total");
		// A total that is not all digits, e.g. "" or "-1", becomes 0.
		listView.setTotalPage(total.matches("\\d+") ? Integer.parseInt(total) : 0);

		// Refreshing is checked first: even an empty refresh result goes to ShowItemsTask, which
		// clears the list and shows the empty view itself.
		if (listView.refreshing) {
			listView.handler.post(new ShowItemsTask(this, items, refresh, append));
		} else if (items != null && items.size() > 0) {
			listView.handler.post(new AppendItemsTask(this, items, refresh, append));
		} else if (listView.pageState.lastPage == 0) {
			listView.handler.post(new ShowEmptyTask(this));
		}
	}

	@Override
	public final void onFinished() {
		MyScrolLoadListView.clearRequesting(listView);
		listView.handler.post(new HideFooterTask(this));
		PageDataSource listener = listView.listener;
		int currentPage = listView.pageState.currentPage;
		listener.onLoadStart();
	}

	@Override
	public final void onError(String error) {
		listView.listener.onLoadFinish(listView, listView.pageState.currentPage);
	}
}
