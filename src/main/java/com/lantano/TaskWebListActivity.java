package com.lantano;

import android.os.Bundle;
import android.widget.RelativeLayout;

import app.list.BasicItemAdapter;

import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

public class TaskWebListActivity extends BaseActivity {
	private RelativeLayout listContainer;
	private ArrayList items;
	MyScrolLoadListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskweblist);

        PageTracker.onPageOpened(1, context);

		setTopbarTitle("蚁族 - 互动体验");
		setBackButton();
		setItemTitleWithAvatar("互动体验", "体验互动项目，赚取更多蚁币！", R.drawable.ic_launcher);
        
		listContainer = (RelativeLayout)findViewById(R.id.list_container);
		String urlPrefix = ApiClient.buildTasksUrl("web");
		items = new ArrayList();
		TaskWebItemHandler handler = new TaskWebItemHandler(this);
		BasicItemAdapter baseAdapter = new BasicItemAdapter(context, items, handler);
		// The adapter and the list share one items list, so pages loaded by the list show in the
		// adapter. Pages hold 25 items, requested through the "page" parameter.
		listView = new MyScrolLoadListView(context, listContainer, items, urlPrefix, "page", 25, handler);
		
		listView.setHorizontalFadingEdgeEnabled(true);
		listView.setAdapter(baseAdapter);
		
		listView.loadFirstPage();
		listView.setDividerHeight(0);
	}
}
