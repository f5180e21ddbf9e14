/*
 * Tab click handler. It scrolls the pager to the tab's page and reloads that page's list when the
 * tab was already selected. It then records the tab as selected and sets the tab bar's visibility.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.widget.Button;

import com.lantano.BanListActivity;
import com.lantano.R;
import com.lantano.utils.ApiClient;

final class TabClickListener3 implements View.OnClickListener {
	
	final MainPagerController owner;
	
	private final TabItemLayout tab;
	
	TabClickListener3(MainPagerController mainpagercontroller, TabItemLayout tabitemlayout)
    {
    	owner = mainpagercontroller;
        tab = tabitemlayout;
    }

    @Override
	public final void onClick(View view)
    {
        owner.viewPager.setCurrentItem(tab.index, true);
        // clicking the already selected tab reloads its list
        if(tab == owner.selectedTab && tab.listView != null)
        {
            // The reload URL is rebuilt from the tab's key and the current banned list, so a
            // change to the ban list takes effect on the next tap.
            tab.listView.setBaseUrl((new StringBuilder(String.valueOf(ApiClient.buildTasksUrl(owner.tabKeys[tab.index])))).append("&ab=").append(BanListActivity.getBannedString()).toString());
            tab.listView.refresh();
            // The reload uses the page's own key rather than a sub-nav key, so none of the sub-nav
            // buttons is highlighted afterwards.
            if(tab.index == 1 && owner.secondNavView != null)
            {
                ((Button)owner.secondNavView.findViewById(R.id.btn0)).setTextColor(0xff000000);
                ((Button)owner.secondNavView.findViewById(R.id.btn1)).setTextColor(0xff000000);
                ((Button)owner.secondNavView.findViewById(R.id.btn2)).setTextColor(0xff000000);
            }
        }
        owner.selectedTab = tab;
        // Tabs are indexed 0 to 3, so this branch is never taken and the tab bar stays visible.
        if(tab.index == 4)
        {
            owner.tabBar.setVisibility(View.GONE);
        } else
        {
            owner.tabBar.setVisibility(View.VISIBLE);
        }
    }
}
