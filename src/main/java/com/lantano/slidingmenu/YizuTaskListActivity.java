/*
 * List screen opened with a one-time payload. onCreate reads url, title, section title and id from
 * SessionPrefs.payload and sets up the top bar. It then hands the container to MainPagerController
 * when url is "alltasks", or builds a paged scroll-load list for any other url. onResume reloads
 * taskAdapter when it is set, and closes the screen when MenuFragment reports pending settings or
 * a pending left click.
 */
package com.lantano.slidingmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lantano.BannerManager;
import com.lantano.BaseActivity;
import com.lantano.R;
import com.lantano.model.ExtraHolder;
import com.lantano.parts.MyScrolLoadListView;
import app.list.BasicItemAdapter;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.HashMap;

public class YizuTaskListActivity extends BaseActivity {
	
	private String url;
	private String sectionTitle;
	private String title;

	private ArrayList items;
	private BannerManager taskPoller;
	
	
	private int pageSize = 30;
	public LinearLayout adBannerContainer;
	private RelativeLayout listContainer;
	private int taskId = 0;

	public Reloadable taskAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);
		
		// Cleared right after reading so the payload is used only once; without a payload, every
		// field keeps its default.
		ExtraHolder eh = (ExtraHolder)SessionPrefs.payload;
		SessionPrefs.payload = null;
		if (eh != null && eh.extras != null) {
			HashMap extras = eh.extras;
			this.url = (extras.get("url") != null) ? extras.get("url").toString() : null;
			this.title = (extras.get("title") != null) ? extras.get("title").toString() : "";
			this.sectionTitle = (extras.get("sectitle") != null) ? extras.get("sectitle").toString() : null;
			// The id is stored negated, e.g. "7" becomes -7, and it stays 0 when absent.
			this.taskId = (extras.get("id") != null) ? -Integer.parseInt(extras.get("id").toString()) : 0;
		}
		
		adBannerContainer = (LinearLayout)findViewById(R.id.ad_banners);
		listContainer = (RelativeLayout)findViewById(R.id.list_container);
		
		this.setTopbarTitle(this.title != null ? this.title : "");	
		
		// show the section title when one is given
		if (this.sectionTitle != null) {
    		this.findViewById(R.id.view_simple_item).setVisibility(View.VISIBLE);
    		this.setItemTitle("", this.sectionTitle);
		}
		this.setBackButton();
		
		// Without a url, only the top bar and the titles are shown.
		if (url == null || url.equals("")) return;
		if (url.equals("alltasks")) {
			new MainPagerController(context, listContainer, null, null, taskId);
		} else {
			// Appended with &, so url must already carry a query string: e.g. "...?type=2" becomes
			// "...?type=2&rows=30", matching pageSize.
			this.url += "&rows="+pageSize;
			items = new ArrayList();
			MyScrolLoadListView af = new MyScrolLoadListView(context, listContainer, items, url, "page", pageSize, new TaskListLoaderCallback(this));
			af.setDivider(null);
			af.setEmptyInfo("暂时还没有哦");
			ListItemClickListener2 lc2 = new ListItemClickListener2(this, af);
			af.setAdapter(new BasicItemAdapter(context, items, lc2));
			af.setDividerHeight(1);
			af.setLoadingView(R.layout.parts_listloading);
			af.setLoadingBottomView(R.layout.parts_listloading_bottom);
			af.loadFirstPage();
		}
		
		
	}
	
	@Override
	public void onDestroy() {
		if (taskPoller != null) taskPoller.autoScrolling = false;
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		if (taskPoller != null) taskPoller.userTouching = true;
		super.onPause();
	}

	
	@Override
	public void onResume() {
		if (taskAdapter != null) taskAdapter.reload();
		if (taskPoller != null) taskPoller.userTouching = false;
		MenuFragment mf = MenuFragment.getInstance();
		// Checked before super.onResume, so while such an action is pending the screen closes as
		// soon as it comes back to the front.
		if (mf.hasSettingsPending() || mf.isLeftClickPending()) {
			this.finish();
		}
		super.onResume();
    }
		
}
