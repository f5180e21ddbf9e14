/*
 * Shows the user's team of subordinates (蚁兵) as a paged list, with two tab buttons and a row of
 * level columns showing per-level counts. onCreate builds the header and the scroll-loading list
 * for tab 0 and level 0, wires the tabs through bindTabClicks, and may start a stats request.
 * switchTab is where tabIndex and subIndex change: it restyles the tab buttons and level columns,
 * then points the list at the URL for the new pair and reloads it. buildLevelViews fills
 * menLevelArea from levelCounts, so those counts must be set before it runs.
 */
package com.lantano;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.list.RankAdapter;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

public class UnderlingsActivity extends BaseActivity {
	private Button headerButton;
	RankAdapter adapter;
	MyScrolLoadListView listView;
	private TextView titleView;
	private TextView subtitleView;
	/**
	 * Two buttons; the array index is the tab number passed to switchTab.
	 */
	Button[] tabButtons;
	private RelativeLayout listContainer;
	private ImageView avatarView;
	LinearLayout menLevelArea;

	/**
	 * 
	 * 绑定 导航栏点击事件
	 */
	private void bindTabClicks() {
		// Tab 0 starts highlighted to match the initial tabIndex of 0; each listener gets its
		// button's index.
		tabButtons[0].setBackgroundResource(R.drawable.btn_blue_nor);
		for (int i = 0; i < tabButtons.length; i++) {
			tabButtons[i].setOnClickListener(new UnderlingsButtonListener(this, i));
		}
	}

	// 切换导航栏与等级，并重新加载列表
	void switchTab(int tab, int level) {
		// Nothing happens when both tab and level are unchanged, so a repeated click does not
		// reload the list.
		if (tabIndex != tab || subIndex != level) {
			tabIndex = tab;
			subIndex = level;
			// Only the other of the two tabs is reset to orange before the chosen one turns blue.
			if (tab == 0) {
				tabButtons[1].setBackgroundResource(R.drawable.selector_btn_orange);
			} else if (tab == 1) {
				tabButtons[0].setBackgroundResource(R.drawable.selector_btn_orange);
			}
			tabButtons[tab].setBackgroundResource(R.drawable.btn_blue_nor);
			// levelViews is filled only by buildLevelViews, so before that runs only the tabs are
			// restyled; afterwards the chosen level's name turns cyan and the others turn white.
			if (levelViews[0] != null) {
				for (int i = 0; i < levelViews.length; i++) {
					((TextView) levelViews[i].getChildAt(0)).setTextColor(0xffffffff);
				}
				((TextView) levelViews[level].getChildAt(0)).setTextColor(Color.rgb(80, 255, 255));
			}
			String url = ApiClient.buildUnderlingsUrl(tab, level);
			// The adapter's mode is set to the new tab before the list reloads from the new URL.
			adapter.mode = tab;
			listView.setBaseUrl(url);
			listView.refresh();
		}
	}

	// 生成各等级蚁兵数量的栏目
	void buildLevelViews() {
		// One colour per column: three numbered levels and a fourth for all others.
		int[] colors = { Color.rgb(125, 173, 15), Color.rgb(56, 160, 255),
				Color.rgb(255, 58, 100), Color.rgb(240, 165, 19) };
		for (int i = 0; i < 4; i++) {
			LinearLayout column = new LinearLayout(context);
			// Zero width with weight 1 makes the four columns share the row equally.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1.0F;
			column.setLayoutParams(params);
			column.setPadding(4, 4, 4, 4);
			TextView nameView = new TextView(context);
			TextView countView = new TextView(context);
			nameView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			countView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			nameView.setTextAppearance(context, R.style.text_sm_black);
			nameView.setGravity(Gravity.CENTER);
			countView.setGravity(Gravity.CENTER);
			countView.setTextAppearance(context, R.style.text_sm_black);
			// The first level starts highlighted, matching the initial subIndex of 0.
			if (i == 0) {
				nameView.setTextColor(Color.rgb(80, 255, 255));
			} else {
				nameView.setTextColor(0xffffffff);
			}
			countView.setTextColor(0xffffffff);
			column.setOrientation(LinearLayout.VERTICAL);
			if (i == 0) {
				nameView.setText("一级蚁兵");
			} else if (i == 1) {
				nameView.setText("二级蚁兵");
			} else if (i == 2) {
				nameView.setText("三级蚁兵");
			} else {
				nameView.setText("其他蚁兵");
			}
			// Counts are read from levelCounts by index, so it must already hold values; all four
			// start at 0.
			countView.setText(String.valueOf(levelCounts[i]));
			column.addView(nameView);
			column.addView(countView);
			column.setBackgroundColor(colors[i]);
			menLevelArea.addView(column);
			// A 2-pixel divider follows each column except the last, giving three dividers.
			if (i != 3) {
				View divider = new View(context);
				divider.setLayoutParams(new LinearLayout.LayoutParams(2,
						LinearLayout.LayoutParams.MATCH_PARENT));
				menLevelArea.addView(divider);
			}
			// Only the three numbered levels are stored and clickable; the fourth column gets no
			// listener, so level indexes stay within the three slots of levelViews.
			if (i < 3) {
				levelViews[i] = column;
				column.setOnClickListener(new UnderlingsTabListener(this, i));
			}
		}
	}

	ArrayList items;
	/**
	 * Current level and tab; both start at 0 to match the URL loaded in onCreate.
	 */
	int subIndex = 0;
	int tabIndex = 0;
	private boolean initialized = true;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_underlingshistory);
		tabButtons = new Button[2];
		listContainer = (RelativeLayout) this.findViewById(R.id.list_container);
		View headerView = this.findViewById(R.id.view_simple_item);
		avatarView = (ImageView) headerView
				.findViewById(R.id.parts_itemtitle_avatar);
		titleView = (TextView) headerView
				.findViewById(R.id.parts_itemtitle_title);
		subtitleView = (TextView) headerView
				.findViewById(R.id.parts_itemtitle_text);
		headerButton = (Button) this.findViewById(R.id.underlings_btn0);
		tabButtons[0] = (Button) this.findViewById(R.id.underlings_btn1);
		tabButtons[1] = (Button) this.findViewById(R.id.underlings_btn2);
		avatarView.setImageResource(R.drawable.ic_launcher);
		titleView.setText("我的兵团");
		subtitleView.setText("您的小伙伴们给力吗？点击即可和他们对话！");
		columnsArea = (LinearLayout) findViewById(R.id.columnsarea);
		menLevelArea = (LinearLayout) findViewById(R.id.moreman_menlvl_area);
		setTopbarTitle("我的兵团");
		setBackButton();
		// Stats are requested only when SessionPrefs.isEnabled() is false, and the callback is
		// given this activity.
		if (!SessionPrefs.isEnabled()) {
			ApiClient.fetchUnderlingStats(context,new UnderlingsStatsCallback(this));
		}
		// The first page uses tab 0 and level 0, the same pair as tabIndex and subIndex, so
		// switchTab(0, 0) would not reload it.
		String url = ApiClient.buildUnderlingsUrl(0,0);
		items = new ArrayList();
		// The list view and the adapter receive the same items instance; paging uses the "page"
		// parameter together with 25.
		listView = new MyScrolLoadListView(context, listContainer, items, url,
				"page", 25, new UnderlingsListLoader(this));
		adapter = new RankAdapter(context, items, new UnderlingsItemListener(this));
		listView.setAdapter(adapter);
		adapter.mode = 0;
		listView.setDividerHeight(1);
		listView.setLoadingView(R.layout.parts_listloading);
		listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		// The first page is requested only after the adapter and both loading views are in place.
		listView.loadFirstPage();
		listView.setOnItemClickListener(new UnderlingsItemClickListener(this));
		bindTabClicks();
	}

	private LinearLayout columnsArea;
	/**
	 * One count per column built by buildLevelViews, the fourth column included.
	 */
	int[] levelCounts = new int[4];
	/**
	 * Three slots, for the clickable levels only; slot 0 being null tells switchTab the columns
	 * are not built yet.
	 */
	ViewGroup[] levelViews = new ViewGroup[3];
}
