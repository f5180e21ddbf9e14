/*
 * Builds the application section's tabbed screen: a row of tab buttons with coloured highlight
 * strips above a ControllViewPager. onActivityCreated creates pageCount TabPageLayout tabs, wires
 * tab clicks, pager touches and page changes, and sets a SlidePagerAdapter. The static builders
 * fill a page on request, storing each page's list or section back into its TabPageLayout.
 * showPage, the click listeners and the scroll listener then use those stored list views through
 * their pageCallback banners. The sliding menu's enabled sides are also switched per page by the
 * listeners this fragment installs.
 */
package com.lantano.slidingmenu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import app.list.AppListAdapter;
import app.list.AppListAdapter2;
import app.list.ThemeListAdapter;
import com.lantano.BannerView;
import com.lantano.R;
import com.lantano.parts.ControllViewPager;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import java.util.ArrayList;

public final class MainTabsFragment extends BaseSlideFragment {
	/**
	 * Tab titles, read by index in onActivityCreated; only the first pageCount entries are used
	 * there.
	 */
	private String[] pageTitles = new String[]{"推荐", "排行", "专题", "分类", "赚钱"};
	/**
	 * One highlight strip colour per tab, matched to pageTitles by index.
	 */
	private int[] pageColors = new int[]{Color.rgb(125, 173, 15), Color.rgb(56, 160, 255), Color.rgb(255, 58, 100),
			Color.rgb(240, 165, 19), Color.rgb(90, 255, 255)};
	private SlidePagerAdapter pagerAdapter;
	/**
	 * Appended to pageUrls[1] by SecondaryNavClickListener, one suffix per secondary nav button.
	 */
	String[] sortSuffixes = new String[]{"&sort=update", "&sort=rating", "&sort=download"};
	/**
	 * Base list URL for each tab by index; TabClickListener2 reloads a tab from its entry here.
	 */
	String[] pageUrls = new String[]{
            ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=application&rows=30&recommanded=true",
            ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=application&rows=30",
            ApiClient.apiBaseUrl + "/client/tags?platform=android&type=theme&rows=30&genre=application",
            ApiClient.apiBaseUrl + "/client/tags?platform=android&type=class&rows=30&genre=application&page=1",
            ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=application&rows=30"};
	/**
	 * Scheme host used by AppListLoader to build banner links, indexed by tab.
	 */
	String[] pageTypes = new String[]{"App", "App", "", "", ""};
	public int currentPage = 0;
	/**
	 * Filled with pageCount null slots in onActivityCreated.
	 */
	ArrayList pageViews = null;
	private LinearLayout navBar;
	private LinearLayout highlightLine;
	private int tabWidth = 0;
	ArrayList tabs;
	/**
	 * The number of tab buttons, highlight strips and pageViews slots created, and the divisor for
	 * tabWidth.
	 */
	public int pageCount = 4;
	ControllViewPager pager;
	/**
	 * The keyword copied from MenuFragment when the activity is created; tab 0 searches it instead
	 * of loading its first page when it is non-null.
	 */
	String cachedAppData;
	private View rootView = null;

	/**
	 * Binds the banner header view for tab index and returns it, or returns null for a null view.
	 * A caller that keeps the result as the list view's pageCallback lets showPage and
	 * ListScrollListener2 stop it later.
	 */
	static BannerView buildPageCallback(MainTabsFragment fragment, int index, View view) {
		BannerView banner;
		if (view == null) {
			banner = null;
		} else {
			banner = (BannerView) view;
			banner.setType(index);
			// the banner is set up only once, then restarted on every bind
			if (!banner.enabled) {
				// The tab's listView must already be stored; buildPageContent stores it as its
				// last step, and extraItems holds the banner tasks from page 1.
				banner.setItems(((TabPageLayout) fragment.tabs.get(index)).listView.extraItems);
				banner.init(fragment.handler);
				banner.enabled = true;
			}
			banner.startAutoScroll();
		}
		return banner;
	}

	/**
	 * Builds a list of Announcement items, loaded by PlainListLoader, inside a new full-size
	 * RelativeLayout added to parent. Only index 2 gets an adapter here, a ThemeListAdapter. The
	 * list view is stored in the tab after its first load has been started.
	 */
	static void buildPageList(MainTabsFragment fragment, int index, String baseUrl, ViewGroup parent) {
		RelativeLayout layout = new RelativeLayout(fragment.context);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		parent.addView(layout);
		ArrayList items = new ArrayList();
		MyScrolLoadListView listView = new MyScrolLoadListView(fragment.context, layout, items, baseUrl, "page", 30,
				new PlainListLoader(fragment));
		if (index != 0 && index != 1 && index == 2) {
			ThemeListAdapter adapter = new ThemeListAdapter(fragment.context, items,
					new ListPageSelectListener(fragment, listView));
			adapter.setSectionTitle("应用");
			listView.setAdapter(adapter);
		}
		listView.setLoadingView(R.layout.parts_listloading);
		listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		listView.setEmptyInfo("暂时还没有，常来看看哦 ^_^");
		listView.loadFirstPage();
		((TabPageLayout) fragment.tabs.get(index)).listView = listView;
	}

	/**
	 * Stores a ClassListView built from baseUrl in the tab's section field, titled through
	 * setTitle.
	 */
	static void buildPageMenu(MainTabsFragment fragment, int index, String baseUrl, LinearLayout layout) {
		((TabPageLayout) fragment.tabs.get(index)).section = new ClassListView(fragment.context, baseUrl, layout)
				.setTitle("游戏");
	}

	/**
	 * Builds the tab's AppListLoader-backed list and picks an adapter for tabs 0 and 1. It then
	 * starts the first search or load, attaches ListScrollListener2 and stores the list in the
	 * tab.
	 */
	static void buildPageContent(MainTabsFragment fragment, int index, String baseUrl, RelativeLayout layout) {
		ArrayList items = new ArrayList();
		MyScrolLoadListView listView = new MyScrolLoadListView(fragment.context, layout, items, baseUrl, "page", 30,
				new AppListLoader(fragment, index));
		// Tab 0 picks its adapter by sdkVersion, using AppListAdapter2 above 10.
		if (index == 0) {
			if (AppUtils.sdkVersion > 10) {
				listView.setAdapter(new AppListAdapter2(fragment.context, items,
						new PageChangeListener(fragment, listView, items, index)));
			} else {
				listView.setAdapter(new AppListAdapter(fragment.context, items,
						new PageChangeListenerCopy(fragment, listView, items, index)));
			}
		} else if (index == 1) {
			listView.setAdapter(new AppListAdapter(fragment.context, items,
					new PageChangeListenerDup(fragment, listView, items, index)));
			// Only tab 1 gets this page limit and the secondary sort bar.
			listView.setLimitpage(10);
			View navView = LayoutInflater.from(fragment.context).inflate(R.layout.layout_secnav, null);
			navView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			Button[] buttons = {(Button) navView.findViewById(R.id.btn0), (Button) navView.findViewById(R.id.btn1),
					(Button) navView.findViewById(R.id.btn2)};
			// The id lets the BELOW rule a few lines down place the list under this nav bar.
			navView.setId(R.id.t0);
			layout.addView(navView);
			((RelativeLayout.LayoutParams) listView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.t0);
			// Button 0 starts in the same blue that SecondaryNavClickListener gives the selected
			// button.
			buttons[0].setTextColor(Color.rgb(55, 160, 254));
			for (int i = 0; i < buttons.length; i++) {
				// Each listener gets its own index and the shared buttons array, so one click
				// recolours all three.
				buttons[i].setOnClickListener(new SecondaryNavClickListener(fragment, listView, i, buttons));
			}
		}
		listView.setLoadingView(R.layout.parts_listloading);
		listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
		listView.setEmptyInfo("暂时还没有，常来看看哦 ^_^");
		// Only tab 0 consults the cached keyword; every other tab loads its first page.
		if (index == 0 && fragment.cachedAppData != null) {
			listView.search(fragment.cachedAppData);
		} else {
			listView.loadFirstPage();
		}
		listView.setOnScrollListener(new ListScrollListener2(fragment, listView));
		((TabPageLayout) fragment.tabs.get(index)).listView = listView;
	}

    /**
     * Stops every other tab's banner (its pageCallback) and shows only the chosen highlight
     * segment. Then it records currentPage.
     */
    final void showPage(int index) {

        for (int i = 0; i < this.tabs.size(); i++) {
            if (i != index) {
                if (((TabPageLayout) this.tabs.get(i)).listView != null
                        && ((TabPageLayout) this.tabs.get(i)).listView.pageCallback != null) {
                    ((TabPageLayout) this.tabs.get(i)).listView.pageCallback.stopAutoScroll();
                }
				// highlightLine holds one child per tab, added in onActivityCreated, so the index
				// picks that tab's strip.
				this.highlightLine.getChildAt(i).setVisibility(View.INVISIBLE);
            } else {
				this.highlightLine.getChildAt(index).setVisibility(View.VISIBLE);
            }
        }
        this.currentPage = index;
    }

    /**
     * The tab whose button was clicked last. It starts as tab 0 so TabClickListener2 can recognise
     * a repeat click on the same tab.
     */
    View selectedTab = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(R.layout.parts_fragmentpager, null);
		return this.rootView;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Page 0 shows first, and PagerPageChangeListener2 also disables right sliding on page 0.
		this.slidingMenu.setSlidingRightEnabled(false);
		this.cachedAppData = MenuFragment.getInstance().defaultKeyword;
		this.pager = (ControllViewPager) findViewInHost(R.id.parts_pager_pager);
		this.navBar = (LinearLayout) findViewInHost(R.id.parts_pager_navbar);
		this.highlightLine = (LinearLayout) findViewInHost(R.id.parts_pager_highlight_line);
		this.pageViews = new ArrayList();
		for (int i = 0; i < this.pageCount; i++) {
			this.pageViews.add(null);
		}

		// For example, a 720 px wide screen with pageCount 4 gives tabWidth 180 px for each button
		// and highlight strip.
		int screenWidth = ((Activity) this.context).getWindowManager().getDefaultDisplay().getWidth();
		this.tabs = new ArrayList();
		this.tabWidth = screenWidth / this.pageCount;
		for (int i = 0; i < this.pageCount; i++) {
			TabPageLayout layout = new TabPageLayout(this, this.context);
			if (i == 0) {
				this.selectedTab = layout;
			}

			// Zero width with weight 1 makes the tab layouts share navBar's width equally.
			LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
			params.weight = 1.0F;
			params.gravity = Gravity.CENTER;
			layout.setLayoutParams(params);

			Button button = new Button(this.context);
			button.setLayoutParams(new LayoutParams(this.tabWidth, LayoutParams.WRAP_CONTENT));
			button.setText(this.pageTitles[i]);
			((LayoutParams) button.getLayoutParams()).setMargins(0, 0, 0, 0);
			button.setBackgroundColor(Color.TRANSPARENT);

			layout.addView(button);

			layout.actionButton = button;
			layout.index = i;
			this.tabs.add(layout);
			this.navBar.addView(layout);

			// Dividers go only between tabs, so 4 tabs get 3 grey lines, each 2 px wide.
			if (i < this.pageCount - 1) {
				View line = new View(this.context);
				LayoutParams params2 = new LayoutParams(2, LayoutParams.MATCH_PARENT);
				params2.topMargin = 5;
				params2.bottomMargin = 5;
				line.setBackgroundColor(Color.rgb(150, 150, 150));
				line.setLayoutParams(params2);

				this.navBar.addView(line);
			}

			layout.actionButton.setOnClickListener(new TabClickListener2(this, layout));

			// Each tab gets a strip in its pageColors entry; showPage hides all strips but the
			// selected one.
			LinearLayout highlightItem = new LinearLayout(this.context);
			LayoutParams params3 = new LayoutParams(this.tabWidth, LayoutParams.MATCH_PARENT);
			params3.weight = 1.0F;
			highlightItem.setLayoutParams(params3);
			this.highlightLine.addView(highlightItem);
			highlightItem.setBackgroundColor(this.pageColors[i]);
		}

		// This must follow the loop, because showPage reads one highlightLine child for every
		// entry in tabs.
		showPage(0);

		this.pager.setOnTouchListener(new PagerTouchListener2(this));
		this.pager.setOnPageChangeListener(new PagerPageChangeListener2(this));
		this.pagerAdapter = new SlidePagerAdapter(this, this.context);
		this.pager.setAdapter(this.pagerAdapter);

	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}

}
