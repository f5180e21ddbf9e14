package com.lantano;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import adapter.TaskListAdapter;

import com.lantano.parts.PagedList;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

public class TaskWebListActivity extends BaseActivity {
	private RelativeLayout listContainer;
	private ArrayList items;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_taskweblist);

        PageTracker.onPageOpened(1, context);

		initTitleBar();
		setPageTitle("蚁族 - 互动体验");
		setShareContent("互动体验", "体验互动项目，赚取更多蚁币！", R.drawable.ic_launcher);
        
		listContainer = (RelativeLayout)findViewById(R.id.list_container);
		String urlPrefix = ApiClient.listUrl("web");
		items = new ArrayList();
		TaskListAdapter baseAdapter = new TaskListAdapter(context, items, 4);
		// The adapter and PagedList share one items list, so pages loaded by PagedList show in the
		// adapter. Pages hold 25 items, requested through the "page" parameter.
		PagedList plhf = new PagedList(context, listContainer, items, urlPrefix, "page", 25, new TaskWebItemHandler(this));
		
		ListView listView = (ListView)plhf.listView;
		listView.setHorizontalFadingEdgeEnabled(true);
		listView.setAdapter(baseAdapter);
		// The adapter shares the list's loadState object.
		baseAdapter.loadState = plhf.loadState;
		
		// setUp, loadFirstPage and attach run in this order after the adapter is set.
		plhf.setUp();
		plhf.loadFirstPage();
		plhf.attach();
		listView.setDividerHeight(0);
	}
}
