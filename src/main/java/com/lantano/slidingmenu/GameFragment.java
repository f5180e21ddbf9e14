/*
 * Builds the game screen: a row of tab buttons, a coloured highlight strip and a pager whose pages
 * are lists loaded from categoryUrls. onActivityCreated creates one TabContentHolder per tab and
 * adds it, with its button, to the nav bar. It also adds a matching strip to highlightLine, then
 * attaches the pager listeners and SectionPagerAdapter. The static helpers build a tab's list or
 * section view and store it in tabs.get(index), so tabs must be filled before they run.
 * highlightTab keeps currentTab in step with the pager for PagerTouchListener, while
 * TabClickListener and SortButtonClickListener reload lists from categoryUrls and sortSuffixes.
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
import android.widget.RelativeLayout;

import com.lantano.BannerView;
import com.lantano.R;
import com.lantano.parts.ControllViewPager;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import java.util.ArrayList;

import app.list.AppListAdapter;
import app.list.AppListAdapter2;
import app.list.ThemeListAdapter;

// -- 游戏列表 Fragment --

public final class GameFragment extends BaseSlideFragment {
    /**
     * Copied once in onActivityCreated, so later changes to the menu keyword do not reach it.
     */
    String defaultKeyword;
    ControllViewPager pager;

    /** One holder per tab, each wrapping its nav button. */
    ArrayList tabs;

    private LinearLayout navBar;

    /** Coloured strip per tab; only the current tab's strip is visible. */
    private LinearLayout highlightLine;

    private SectionPagerAdapter pagerAdapter;

    /**
     * Starts null and gets tabCount null entries in onActivityCreated, one per tab index.
     */
    ArrayList loadedPages = null;

    /**
     * Indexed by sort button position: SortButtonClickListener appends entry i to categoryUrls[1],
     * so button 1 loads categoryUrls[1] + "&sort=rating".
     */
    String[] sortSuffixes = {
        "&sort=update",
        "&sort=rating",
        "&sort=download"
    };

    /**
     * Indexed by tab. rows=30 matches the 30 passed to each MyScrolLoadListView, and
     * TabClickListener resets a list to its tab's entry when that tab is tapped again.
     */
    String[] categoryUrls = {
        ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=game&rows=30&recommanded=true",
        ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=game&rows=30",
        ApiClient.apiBaseUrl + "/client/tags?platform=android&type=theme&rows=30&genre=game",
        ApiClient.apiBaseUrl + "/client/tags?platform=android&type=class&rows=30&genre=game&page=1",
        ApiClient.apiBaseUrl + "/client/apps?platform=android&genre=game&rows=30"
    };

    String[] categoryTypes = {
        "App",
        "App",
        "",
        "",
        ""
    };

    /**
     * Only indices 0 to tabCount - 1 of this array and tabColors are read, so each must hold at
     * least tabCount entries.
     */
    private String[] tabTitles = {"推荐", "排行", "专题", "分类", "赚钱"};
    /**
     * Strip i in highlightLine takes colour i, so tab 0 gets the first colour.
     */
    private int[] tabColors = {
        Color.rgb(125, 173, 15),
        Color.rgb(56, 160, 255),
        Color.rgb(255, 58, 100),
        Color.rgb(240, 165, 19),
        Color.rgb(90, 255, 255)
    };

    /**
     * Set only by highlightTab; PagerTouchListener reads it to turn menu sliding off on moves
     * outside tab 0.
     */
    public int currentTab = 0;
    /**
     * Drives how many holders, buttons and strips are built and the tab width;
     * PagerPageChangeListener treats position tabCount - 1, here 3, as the last tab.
     */
    public int tabCount = 4;

    /**
     * Holder last tapped, starting as tab 0's; TabClickListener reloads a list only when the
     * tapped holder equals this one.
     */
    View selectedTab = null;
    private View rootView = null;
    /**
     * Display width divided by tabCount with integer division, e.g. 1080 / 4 = 270.
     */
    private int tabWidth = 0;

    // Sets up a tab's banner once with the banners of its list's page 1, then restarts it.
    static BannerView bindBanner(GameFragment fragment, int index, View view) {
        BannerView headerView;
        // A null view yields null and binds nothing.
        if (view == null) {
            headerView = null;
        } else {
            headerView = (BannerView) view;
            headerView.setType(index);
            if (!headerView.enabled) {
                // Items come from the list view already stored in this tab's holder, so that tab's
                // list must be created first; a null listView would fail here.
                headerView.setItems(((TabContentHolder) fragment.tabs.get(index)).listView.extraItems);
                headerView.init(fragment.handler);
                headerView.enabled = true;
            }
            // Runs on every call, so a banner that is already set up is only restarted.
            headerView.startAutoScroll();
        }
        return headerView;
    }

    /**
     * Only index 2 gets a ThemeListAdapter; no adapter is set here for any other index.
     */
    static void createListPage(GameFragment fragment, int index, String url, ViewGroup container) {
        // The new layout fills container and is handed to MyScrolLoadListView as the parent it
        // builds into.
        RelativeLayout layout = new RelativeLayout(fragment.context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(layout);
        ArrayList list = new ArrayList();
        // list is shared by the list view and, for index 2, the adapter; pages come through
        // ListDataProvider.
        MyScrolLoadListView listView = new MyScrolLoadListView(fragment.context, layout, list, url, "page", 30,
                new ListDataProvider(fragment));
        if (index != 0 && index != 1 && index == 2) {
            ThemeListAdapter tagAdapter = new ThemeListAdapter(fragment.context, list,
                    new ListItemClickListener(fragment, listView));
            tagAdapter.setSectionTitle("游戏");
            listView.setAdapter(tagAdapter);
        }
        listView.setLoadingView(R.layout.parts_listloading);
        listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
        listView.setEmptyInfo("暂时还没有，常来看看哦 ^_^");
        listView.loadFirstPage();
        ((TabContentHolder) fragment.tabs.get(index)).listView = listView;
    }

    static void createSectionPage(GameFragment fragment, int index, String url, LinearLayout layout) {
        ((TabContentHolder) fragment.tabs.get(index)).gameSection = new ClassListView(fragment.context, url, layout).setTitle("游戏");
    }

    /**
     * Tabs 0 and 1 get an adapter; tab 1 also gets a sort bar. Any other index gets neither, and
     * the finished list is stored in tabs.get(index).
     */
    static void createTabList(GameFragment fragment, int index, String url, RelativeLayout layout) {
        ArrayList list = new ArrayList();
        MyScrolLoadListView listView = new MyScrolLoadListView(fragment.context, layout, list, url, "page", 30,
                new GameListLoader(fragment, index));
        if (index == 0) {
            // Version 11 and above use AppListAdapter2 with BannerBindCallback; 10 or lower use
            // AppListAdapter with BannerBindCallbackB.
            if (AppUtils.sdkVersion > 10) {
                listView.setAdapter(new AppListAdapter2(fragment.context, list,
                        new BannerBindCallback(fragment, listView, list, index)));
            } else {
                listView.setAdapter(new AppListAdapter(fragment.context, list,
                        new BannerBindCallbackB(fragment, listView, list, index)));
            }
        } else if (index == 1) {
            listView.setAdapter(new AppListAdapter(fragment.context, list,
                    new BannerBindCallbackC(fragment, listView, list, index)));
            listView.setLimitpage(10);
            View sortBar = LayoutInflater.from(fragment.context).inflate(R.layout.layout_secnav, null);
            sortBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            Button[] buttons = {(Button) sortBar.findViewById(R.id.btn0),
                    (Button) sortBar.findViewById(R.id.btn1), (Button) sortBar.findViewById(R.id.btn2)};
            // The id lets the BELOW rule refer to the bar; the cast there assumes the list view
            // already carries RelativeLayout.LayoutParams.
            sortBar.setId(R.id.t0);
            layout.addView(sortBar);
            // Place the list below the sort bar
            ((RelativeLayout.LayoutParams) listView.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.t0);
            // Button 0 starts in the blue that SortButtonClickListener gives a chosen button,
            // while the first load uses categoryUrls[1] with no sort suffix.
            buttons[0].setTextColor(Color.rgb(55, 160, 254));
            for (int i = 0; i < buttons.length; i++) {
                // Button i passes i to its listener, which appends sortSuffixes[i]; the three
                // buttons match the three suffixes.
                buttons[i].setOnClickListener(new SortButtonClickListener(fragment, listView, i, buttons));
            }
        }
        listView.setLoadingView(R.layout.parts_listloading);
        listView.setLoadingBottomView(R.layout.parts_listloading_bottom);
        listView.setEmptyInfo("暂时还没有，常来看看哦 ^_^");
        // Tab 0 opens with a search on defaultKeyword, copied from the menu keyword, when it is set;
        // every other case loads normally.
        if (index == 0 && fragment.defaultKeyword != null) {
            listView.search(fragment.defaultKeyword);
        } else {
            listView.loadFirstPage();
        }
        // Added after loading starts; it stops the list's banner once the first visible item is no
        // longer 0.
        listView.setOnScrollListener(new ListScrollListener(fragment, listView));
        ((TabContentHolder) fragment.tabs.get(index)).listView = listView;
    }

    /**
     * Shows only the chosen tab's strip and stops the other tabs' banners where they exist.
     */
    final void highlightTab(int index) {
        // Relies on highlightLine child i belonging to tab i, which onActivityCreated ensures by
        // adding one strip per tab in order.
        for (int i = 0; i < tabs.size(); i++) {
            TabContentHolder tab = (TabContentHolder) tabs.get(i);
            if (i == index) {
                highlightLine.getChildAt(i).setVisibility(View.VISIBLE);
                // The chosen tab's banner is left running; only the others are stopped.
                continue;
            }
            // listView is null until the tab's page is built, and pageCallback is null when the
            // list has no banner, so both are checked.
            if (tab.listView != null && tab.listView.pageCallback != null) {
                tab.listView.pageCallback.stopAutoScroll();
            }
            highlightLine.getChildAt(i).setVisibility(View.INVISIBLE);
        }
        currentTab = index;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes from XML are not applied.
        rootView = inflater.inflate(R.layout.parts_fragmentpager, null);
        return rootView;
    }

    // Builds the tab bar, the highlight strip and the pager.
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Right-edge sliding starts off; PagerPageChangeListener turns it on only on the last tab.
        slidingMenu.setSlidingRightEnabled(false);
        defaultKeyword = MenuFragment.getInstance().keyword;
        pager = (ControllViewPager) findViewInHost(R.id.parts_pager_pager);
        navBar = (LinearLayout) findViewInHost(R.id.parts_pager_navbar);
        highlightLine = (LinearLayout) findViewInHost(R.id.parts_pager_highlight_line);
        loadedPages = new ArrayList();
        for (int i = 0; i < tabCount; i++) {
            loadedPages.add(null);
        }

        Activity act = (Activity) context;
        int displayWidth = act.getWindowManager().getDefaultDisplay().getWidth();
        tabs = new ArrayList();
        tabWidth = displayWidth / tabCount;
        for (int i = 0; i < tabCount; i++) {
            TabContentHolder holder = new TabContentHolder(this, context);
            // Because tab 0 starts as selectedTab, the first tap on tab 0 counts as a repeat tap
            // and reloads its list.
            if (i == 0) {
                selectedTab = holder;
            }

            // Width 0 with weight 1 splits navBar's space evenly among the holders after the fixed
            // 2-pixel dividers.
            android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.weight = 1.0F;
            lp.gravity = Gravity.CENTER;
            holder.setLayoutParams(lp);

            android.widget.Button btn = new android.widget.Button(context);
            btn.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            btn.setText(tabTitles[i]);
            ((LinearLayout.LayoutParams) btn.getLayoutParams()).setMargins(0, 0, 0, 0);
            btn.setBackgroundColor(Color.TRANSPARENT);
            holder.addView(btn);
            holder.button = btn;
            holder.index = i;
            tabs.add(holder);
            navBar.addView(holder);

            // Dividers go only between tabs, 3 for 4 tabs, so navBar children alternate holder and
            // divider and a navBar child index is not a tab index; tabs is the index map.
            if (i < tabCount - 1) {
                View divider = new View(context);
                android.widget.LinearLayout.LayoutParams divLp = new android.widget.LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT);
                divLp.topMargin = 5;
                divLp.bottomMargin = 5;
                divider.setBackgroundColor(Color.rgb(150, 150, 150));
                divider.setLayoutParams(divLp);
                navBar.addView(divider);
            }
            holder.button.setOnClickListener(new TabClickListener(this, holder));

            // One strip per tab, in tab order; highlightTab finds strip i by child index.
            LinearLayout spacer = new LinearLayout(context);
            android.widget.LinearLayout.LayoutParams spacerLp = new android.widget.LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            spacerLp.weight = 1.0F;
            spacer.setLayoutParams(spacerLp);
            highlightLine.addView(spacer);
            spacer.setBackgroundColor(tabColors[i]);
        }

        // Called after every strip exists, since highlightTab reads one child of highlightLine per
        // tab.
        highlightTab(0);
        pager.setOnTouchListener(new PagerTouchListener(this));
        pager.setOnPageChangeListener(new PagerPageChangeListener(this));
        pagerAdapter = new SectionPagerAdapter(this, context);
        pager.setAdapter(pagerAdapter);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
