/*
 * Reload hook for the pager. It loads page 0's normal URL once when app mode is off and a refresh
 * is pending. It refreshes the current page when the static needsRefresh flag is set, and it
 * always reapplies the tab highlight.
 */
package com.lantano.slidingmenu;

import com.lantano.BanListActivity;
import com.lantano.mode.AppMode;
import com.lantano.utils.ApiClient;

final class TabRefreshListener implements Reloadable {
	
	final MainPagerController owner;
	
	TabRefreshListener(MainPagerController mainpagercontroller)
    {
    	owner = mainpagercontroller;
    }

    @Override
	public final void reload()
    {
        if(!AppMode.isEnabled() && owner.refreshPending && owner.tabViews != null && owner.tabViews.size() > 0 && ((TabItemLayout) owner.tabViews.get(0)).listView != null)
        {
            ((TabItemLayout) owner.tabViews.get(0)).listView.setBaseUrl((new StringBuilder(String.valueOf(ApiClient.buildTasksUrl(owner.tabKeys[0])))).append("&ab=").append(BanListActivity.getBannedString()).toString());
            ((TabItemLayout) owner.tabViews.get(0)).listView.refresh();
            owner.refreshPending = false;
        }
        // The flag is cleared before refreshing, so each set causes one refresh; it stays set
        // while the current page has no list yet.
        if(MainPagerController.needsRefresh && ((TabItemLayout) owner.tabViews.get(owner.currentPage)).listView != null)
        {
        	MainPagerController.needsRefresh = false;
            ((TabItemLayout) owner.tabViews.get(owner.currentPage)).listView.refresh();
        }
        owner.selectPage(owner.currentPage);
    }
}
