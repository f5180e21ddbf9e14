/*
 * Shows the user's task history as a paged list. onCreate fills the header, then creates a
 * MyScrolLoadListView from the history URL, the "page" parameter and 25, passing itemsList to both
 * the list view and its TaskHistoryAdapter before loading the first page. onResume closes the
 * screen when the menu has a pending action.
 */
package com.lantano;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.TaskHistoryAdapter;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

public class TasksHistoryActivity extends BaseActivity {
	private ImageView iconView;
	private ArrayList itemsList;
	private RelativeLayout listContainer;
	private TextView subtitleView;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskhistory);
		this.listContainer = (RelativeLayout) findViewById(R.id.list_container);
		View simpleView = findViewById(R.id.view_simple_item);
		this.iconView = (ImageView) simpleView.findViewById(R.id.parts_itemtitle_avatar);
		this.titleView = (TextView) simpleView.findViewById(R.id.parts_itemtitle_title);
		this.subtitleView = (TextView) simpleView.findViewById(R.id.parts_itemtitle_text);
		this.iconView.setImageResource(R.drawable.ic_launcher);
		this.titleView.setText("我的足迹");
		this.subtitleView.setText("通过历史足迹了解自己的成长历程！");
		setTopbarTitle("我的足迹");
		setBackButton();
		String baseUrl = ApiClient.buildTaskHistoryUrl();
		this.itemsList = new ArrayList();
		// The same itemsList object goes to the list view and the adapter, so rows the list view
		// loads are what the adapter shows.
		MyScrolLoadListView myScrolLoadListView = new MyScrolLoadListView(this.context, this.listContainer, this.itemsList, baseUrl, "page", 25, new HistoryListListener(this));
		myScrolLoadListView.setAdapter(new TaskHistoryAdapter(this.context, this.itemsList, new HistoryItemListener(this, myScrolLoadListView)));
		myScrolLoadListView.setDividerHeight(1);
		myScrolLoadListView.setLoadingView(R.layout.parts_listloading);
		myScrolLoadListView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		myScrolLoadListView.loadFirstPage();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A pending settings or left-menu action from MenuFragment closes this screen on return.
		if (MenuFragment.getInstance().isSettingsPending() || MenuFragment.getInstance().isLeftClickPending()) {
			finish();
		}
	}
}
