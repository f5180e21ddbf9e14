/*
 * Builds a four-page tabbed pager inside the given container and keeps the tab bar, the highlight
 * line and the sliding menu in step with it. The constructor inflates the pager layout, creates
 * one tab per page, wires the touch and page-change listeners, attaches TabPagerAdapter, and may
 * jump to a start page. TabPagerAdapter fills pageViews and pageLayouts lazily, one slot per page.
 * tabViews holds the TabItemLayout objects whose listView fields the refresh listeners read.
 * selectPage updates currentPage and the tab colors, and both the page-change listener and the
 * refresh listener call it.
 */
package com.lantano.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.slidingmenu.lib.SlidingMenu;
import com.lantano.R;
import com.lantano.mode.AppMode;

import java.util.ArrayList;

public final class MainPagerController {
	
	Context context;
	
	public SlidingMenu slidingMenu;
	
	/**
	 * Static flag read by TabRefreshListener.reload: when it is set, the current page's list is
	 * refreshed once and the flag is cleared.
	 */
	public static boolean needsRefresh;
	
	AppMode remoteLoader;
    /**
     * Start page request. A value of "2" selects the second page, and TabPagerAdapter then presses
     * its first sub-nav button and clears the field. A value of "4" selects the fourth page.
     * TabPagerAdapter also parses the value as an int.
     */
    Object startPage;
    private ViewGroup container;
    String firstUrl;
    /**
     * Per-page list views and root layouts, indexed by page and prefilled with null in initTabs,
     * so TabPagerAdapter can replace slot i with remove followed by add.
     */
    ArrayList pageViews;
    ArrayList tabViews;
    ArrayList pageLayouts;
    private LinearLayout highlightLine;
    
    /**
     * Task keys indexed by page, used to build each page's list URL; in app mode page 0 uses the
     * last entry instead.
     */
    String[] tabKeys;

    /**
     * Set when page 0 was built with the app-mode URL; PageLoadCallback or TabRefreshListener
     * later reloads page 0 with its normal URL and clears it.
     */
    boolean refreshPending;
    Handler handler;
    Reloadable refreshCallback;
    ViewPager viewPager;
    LinearLayout tabBar;
    private View rootView;
    
    /**
     * Icons and highlight colors, one of each per tab; both arrays have four entries, so pageCount
     * must not exceed four.
     */
    private int[] tabIcons = {
            R.drawable.icon_toptab_0, R.drawable.icon_toptab_1, R.drawable.icon_toptab_2, R.drawable.icon_toptab_3
    };
    private int[] tabColors = {
    		Color.rgb(125, 173, 15), Color.rgb(56, 160, 255), Color.rgb(255, 58, 100),  Color.rgb(240, 165, 19) 
    };
    
    private TabPagerAdapter pagerAdapter;
    
    public int currentPage = 0;
    public int pageCount = 4;
    View selectedTab;
    View secondNavView;

    public MainPagerController(Context context, ViewGroup viewgroup, SlidingMenu slidingmenu, Reloadable reloadable, Object obj)
    {
    	pageLayouts = null;
        String as[] = new String[6];
        as[0] = "recommand";
        as[1] = "app";
        as[2] = "checkin";
        as[3] = "bonus";
        as[4] = "";
        as[5] = "starter";
        tabKeys = as;
        refreshPending = false;
        selectedTab = null;
        startPage = null;
        startPage = obj;
        container = viewgroup;
        this.context = context;
        slidingMenu = slidingmenu;
        // The right menu is disabled up front, matching what the page-change listener sets for
        // page 0.
        if(slidingmenu != null)
            slidingMenu.setSlidingRightEnabled(false);
        refreshCallback = reloadable;
        handler = new Handler();
        rootView = LayoutInflater.from(this.context).inflate(R.layout.parts_fragmentpager, null);
        container.addView(rootView);
        viewPager = (ViewPager)rootView.findViewById(R.id.parts_pager_pager);
        // The tab bar and highlight line are looked up through the container, which works only
        // because rootView was added to it on the line above.
        tabBar = (LinearLayout)container.findViewById(R.id.parts_pager_navbar);
        highlightLine = (LinearLayout)container.findViewById(R.id.parts_pager_highlight_line);
        // initTabs needs tabBar and highlightLine to be found first. The adapter is attached after
        // initTabs because instantiateItem writes into tabViews and pageLayouts.
        initTabs();
        viewPager.setOnTouchListener(new PagerTouchListener3(this));
        viewPager.setOnPageChangeListener(new PagerPageChangeListener3(this));
        pagerAdapter = new TabPagerAdapter(this, this.context);
        viewPager.setAdapter(pagerAdapter);
        // jump to the requested start page
        if(startPage != null)
            if(startPage.toString().equals("2"))
            {
                viewPager.setCurrentItem(1, false);
            } else
            if(startPage.toString().equals("4"))
                viewPager.setCurrentItem(3, false);
        // The reloadable passed in is overwritten here, so this field always ends up holding a
        // TabRefreshListener for this controller.
        refreshCallback = new TabRefreshListener(this);
        
        // In app mode a loader is created whose callback, PageLoadCallback, reloads page 0 with
        // its normal URL.
        if(AppMode.isEnabled()) {
            remoteLoader = AppMode.create(this.context, new PageLoadCallback(this));
        }
        
    }

    private void initTabs()
    {
        pageViews = new ArrayList();
        pageLayouts = new ArrayList();
        for(int i = 0; i < pageCount; i++)
        {
            pageViews.add(null);
            pageLayouts.add(null);
        }

        highlightLine.setBackgroundColor(tabColors[0]);
        
        // Screen width in pixels; the context must be an Activity, otherwise this cast throws.
        int w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        tabViews = new ArrayList();
        for(int i = 0; i < pageCount; i++)
        {
            TabItemLayout tab = new TabItemLayout(this, context);
            if(i == 0)
                selectedTab = tab;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight = 1F;
            param.setMargins(1, 0, 0, 0);
            param.gravity = Gravity.CENTER;
            tab.setLayoutParams(param);
            tab.setOrientation(LinearLayout.VERTICAL);
            // Each icon gets an equal share of the width minus 2 px. For example, a 1080 px screen
            // with four pages gives 1080 / 4 - 2 = 268 px.
            int iconWidth = w / pageCount - 2;
            ImageView icon = new ImageView(context);
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            icon.setLayoutParams(iconParams);
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            icon.setImageResource(tabIcons[i]);
            icon.setPadding(0, 0, 0, 3);
            ((LinearLayout.LayoutParams) icon.getLayoutParams()).setMargins(0, 0, 0, 0);
            tab.addView(icon);
            tab.icon = icon;
            tab.index = i;
            tabViews.add(tab);
            tabBar.addView(tab);
            tab.setOnClickListener(new TabClickListener3(this, tab));
        }

        // Colors tab 0 and the highlight line to match the pager's initial page.
        selectPage(0);
    }
    
    /**
     * Clears every other tab's icon background, then colors the chosen tab and the highlight line
     * using that tab's index into tabColors, and records i as currentPage. i must be a valid tab
     * position.
     */
    final void selectPage(int i)
    {
        for(int j = 0; j < tabViews.size(); j++)
            if(j != i)
                ((TabItemLayout)tabViews.get(j)).icon.setBackgroundColor(Color.TRANSPARENT);

        ((TabItemLayout)tabViews.get(i)).icon.setBackgroundColor(tabColors[((TabItemLayout)tabViews.get(i)).index]);
        highlightLine.setBackgroundColor(tabColors[((TabItemLayout)tabViews.get(i)).index]);
        currentPage = i;
    }

}
