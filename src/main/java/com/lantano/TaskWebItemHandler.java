package com.lantano;

import android.text.Html;
import android.view.View;
import android.widget.Toast;

import app.list.ItemViewListener;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import java.util.ArrayList;

/**
 * Pages and rows of the web task list: parses each loaded page into tasks, and lets each bound row
 * ask the list for the next page.
 */
final class TaskWebItemHandler implements PageDataSource, ItemViewListener {
	final TaskWebListActivity activity;

	TaskWebItemHandler(TaskWebListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final ArrayList fetchPage(int page, MyScrolLoadListView view, String response) {
		return AppItem.parseList(response);
	}

	@Override
	public final void onLoadStart() {
	}

	/** Code 1 is a failed load: the reload hint is shown. */
	@Override
	public final void onLoadFinish(MyScrolLoadListView view, int code) {
		if (code == 1) {
			activity.handler.post(new Runnable() {
				public void run() {
					Toast.makeText(activity.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	@Override
	public final void onItemView(int position, View view) {
		activity.listView.onScrollPosition(position);
	}
}
