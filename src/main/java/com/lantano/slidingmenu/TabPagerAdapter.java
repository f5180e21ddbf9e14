/*
 * Pager adapter that builds each page once and caches it in the controller's pageLayouts for
 * reuse. Building a page creates a RelativeLayout holding a MyScrolLoadListView bound to that
 * page's task URL, adds a sub-navigation bar on page 1, and chooses the first load action. The
 * list is then stored in both pageViews and the tab's listView. destroyItem only detaches the
 * view, so a later instantiateItem finds the cached layout and re-adds it.
 */
package com.lantano.slidingmenu;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.list.BasicItemAdapter;

import com.lantano.BanListActivity;
import com.lantano.R;
import com.lantano.mode.AppMode;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;

final class TabPagerAdapter extends PagerAdapter {
	
	final MainPagerController owner;
	Context context;
	
	public TabPagerAdapter(MainPagerController mainpagercontroller, Context context)
    {
    	owner = mainpagercontroller;
        this.context = context;
    }

    // number of pages
    @Override
	public final int getCount()
    {
        return owner.pageCount;
    }

    // builds the page at position i once and reuses it afterwards
    @Override
	public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        RelativeLayout relativelayout;
        if(owner.pageLayouts.get(i) == null)
        {
            relativelayout = new RelativeLayout(context);
            // The normal URL is the page's task key plus "&ab=" and the banned list. In app mode
            // page 0 instead uses the last key without the banned list, and sets refreshPending so
            // the normal URL is loaded later.
            String s = (new StringBuilder(String.valueOf(ApiClient.buildTasksUrl(owner.tabKeys[i])))).append("&ab=").append(BanListActivity.getBannedString()).toString();
            if(AppMode.isEnabled() && i == 0)
            {
                owner.refreshPending = true;
                s = ApiClient.buildTasksUrl(owner.tabKeys[owner.tabKeys.length - 1]);
            }
            ArrayList list = new ArrayList();
            // The same ArrayList is passed to the list view, PageDataLoader and BasicItemAdapter,
            // so all three work on one item list.
            MyScrolLoadListView myscrolloadlistview = new MyScrolLoadListView(context, relativelayout, list, s, "page", 30, new PageDataLoader(this, i, list));
            if(i == 1)
            {
                owner.secondNavView = LayoutInflater.from(context).inflate(R.layout.layout_secnav, null);
                // The bar gets the id clear so that the list view can be placed BELOW it.
                owner.secondNavView.setId(R.id.clear);
                relativelayout.addView(owner.secondNavView);
                ((android.widget.RelativeLayout.LayoutParams)myscrolloadlistview.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.clear);
                int j = 0;
                // When startPage is set it must be numeric, otherwise parseInt throws.
                if(owner.startPage != null)
                    j = Integer.parseInt(owner.startPage.toString());
                Button abutton[] = {
                    (Button)owner.secondNavView.findViewById(R.id.btn0), (Button)owner.secondNavView.findViewById(R.id.btn1), (Button)owner.secondNavView.findViewById(R.id.btn2)
                };
                abutton[1].setText("\u6E38\u620F");
                abutton[0].setText("\u5E94\u7528");
                abutton[2].setVisibility(View.GONE);
                for(int k = 0; k < abutton.length; k++)
                {
                    abutton[k].setOnClickListener(new SecondNavClickListener(owner, myscrolloadlistview, k, abutton));
                }

            }
            myscrolloadlistview.setAdapter(new BasicItemAdapter(context, list, new ItemClickRelay(this, myscrolloadlistview)));
            if(owner.pageViews.get(i) == null)
            {
                // Remove followed by add replaces slot i without shifting the other slots.
                owner.pageViews.remove(i);
                owner.pageViews.add(i, myscrolloadlistview);
            }
            myscrolloadlistview.setLoadingView(R.layout.parts_listloading);
            myscrolloadlistview.setLoadingBottomView(R.layout.parts_listloading_bottom);
            myscrolloadlistview.setEmptyInfo("\u6682\u65F6\u8FD8\u6CA1\u6709\uFF0C\u5E38\u6765\u770B\u770B\u54E6 ^_^");
            // For the first load, page 0 searches firstUrl when it is set. Otherwise a start page
            // of "2" clicks the first sub-nav button, which sets the URL and refreshes the list,
            // and is then cleared so it fires only once. In every other case the first page is
            // loaded.
            if(i == 0 && owner.firstUrl != null)
            {
                myscrolloadlistview.search(owner.firstUrl);
            } else
            if(owner.startPage != null && owner.startPage.toString().equals("2"))
            {
                owner.secondNavView.findViewById(R.id.btn0).performClick();
                owner.startPage = null;
            } else
            {
                myscrolloadlistview.loadFirstPage();
            }
            // Caching the layout here is what sends later calls for this page to the reuse branch.
            owner.pageLayouts.remove(i);
            owner.pageLayouts.add(i, relativelayout);
            ((TabItemLayout) owner.tabViews.get(i)).listView = myscrolloadlistview;
        } else
        {
            relativelayout = (RelativeLayout)owner.pageLayouts.get(i);
        }
        viewgroup.addView(relativelayout);
        return relativelayout;
    }

    // removes a page view from the container
    @Override
	public final void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        // A null object is ignored; otherwise the layout is only detached and stays cached in
        // pageLayouts.
        if(obj == null)
            return;
        viewgroup.removeView((View)obj);
    }

    @Override
	public final boolean isViewFromObject(View view, Object obj)
    {
        // Pages are identified by their root layout, which instantiateItem returns as the key.
        return view == obj;
    }
}
