/*
 * App-mode callback that switches page 0's list from the app-mode URL to its normal task URL,
 * refreshes it, and clears refreshPending. It assumes page 0's listView has already been built.
 */
package com.lantano.slidingmenu;

import com.lantano.mode.AppModeCallback;
import com.lantano.utils.ApiClient;

final class PageLoadCallback implements AppModeCallback {
	
	final MainPagerController owner;
	
	PageLoadCallback(MainPagerController mainpagercontroller)
    {
    	owner = mainpagercontroller;
    }

    @Override
	public final void onRefresh()
    {
        ((TabItemLayout) owner.tabViews.get(0)).listView.setBaseUrl(ApiClient.buildTasksUrl(owner.tabKeys[0]));
        ((TabItemLayout) owner.tabViews.get(0)).listView.refresh();
        owner.refreshPending = false;
    }
}
