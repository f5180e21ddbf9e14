/*
 * Paged list screen configured through an ExtraHolder left in SessionPrefs.payload. It reads the
 * url, title, optional second title and adapter name, appends a page size of 30 to the url, and
 * lets MyScrolLoadListView load pages into itemList using YizuListLoader. The adapter class is
 * chosen by substring of the adapter value. With no url the screen shows only its titles and loads
 * nothing.
 */
package com.lantano;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import app.list.AppListAdapter;
import app.list.AppListAdapter2;
import app.list.BasicItemAdapter;
import app.list.ListAdapterBase;
import app.list.TaskHistoryAdapter;
import com.lantano.model.ExtraHolder;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class YizuListActivity extends BaseActivity {

	private RelativeLayout listContainer;
	private String url;
	private int pageSize = 30;
	private ArrayList itemList;
	private String title;
	private String secTitle;
	private Object adapterData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The payload is taken once and cleared, so a later screen does not read the same extras.
		ExtraHolder holder = (ExtraHolder) SessionPrefs.payload;
		SessionPrefs.payload = null;
		if (holder != null && holder.extras != null) {
			HashMap params = holder.extras;
			url = params.get("url") != null ? params.get("url").toString()
					: null;
			title = params.get("title") != null ? params.get("title")
					.toString() : "";
			secTitle = params.get("sectitle") != null ? params.get("sectitle")
					.toString() : null;
			adapterData = params.get("adapter");
		}

		setContentView(R.layout.activity_list);
		listContainer = (RelativeLayout) findViewById(R.id.list_container);
		setTopbarTitle(title != null ? title : "");
		if (secTitle != null) {
			findViewById(R.id.view_simple_item).setVisibility(View.VISIBLE);
			setItemTitle("", secTitle);
		}
		setBackButton();

		// The url must already carry a query, e.g. "…?type=1" becomes "…?type=1&rows=30".
		if (url != null && !url.equals("")) {
			url += "&rows=" + pageSize;
		}
		if (url == null || url.equals("")) {
			return;
		}

		itemList = new ArrayList();

		MyScrolLoadListView listView = new MyScrolLoadListView(context,
				listContainer, itemList, url, "page", pageSize,
				new YizuListLoader(this));
		listView.setDivider(null);
		listView.setEmptyInfo("似乎一个也没有哦");
		ListItemClickListener listener = new ListItemClickListener(this,
				listView);
		// An adapter name matching none of the three checks leaves adapter null.
		ListAdapterBase adapter = null;
		if (adapterData != null) {
			String name = adapterData.toString();
			if (name.contains("TaskHistoryAdapter")) {
				adapter = new TaskHistoryAdapter(context, itemList, listener);
			} else if (name.contains("LeftRightListAdapter")) {
				// SDK versions above 10 get AppListAdapter2, older ones AppListAdapter.
				adapter = AppUtils.sdkVersion > 10 ? new AppListAdapter2(
						context, itemList, listener) : new AppListAdapter(
						context, itemList, listener);
			} else if (name.contains("BasicListAdapter")) {
				adapter = new BasicItemAdapter(context, itemList, listener);
			}
		} else {
			// With no adapter value, AppListAdapter is the default.
			adapter = new AppListAdapter(
					context, itemList, listener);
		}
		listView.setAdapter(adapter);
		listView.setDividerHeight(1);
		listView.setLoadingView(R.layout.parts_listloading);
		listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		listView.loadFirstPage();

	}

}
