/*
 * Loads pages of app items for one MainTabsFragment tab and reacts when a load ends. fetchPage
 * parses the list at the URL and drops blocked entries through BlockList. On page 1 it turns each
 * item's banner images into tasks held in the list view's extraItems, behind a header row. A
 * non-empty first-page URL on tab 0 is saved under the "app" key, which onLoadFinish reads back
 * into MenuFragment's defaultKeyword.
 */
package com.lantano.slidingmenu;

import com.lantano.BannerView;
import com.lantano.blocklist.BlockList;
import com.lantano.model.AppDetail;
import com.lantano.model.AppItem;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.parts.PageDataSource;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

final class AppListLoader implements PageDataSource {
    final MainTabsFragment owner;
	private final int tabIndex;

	AppListLoader(MainTabsFragment mainTabsFragment, int corner) {
        this.owner = mainTabsFragment;
		this.tabIndex = corner;
	}

	@Override
	public final ArrayList fetchPage(int pg, MyScrolLoadListView listView, String baseUrl) {
		ArrayList itemList = AppItem.parseList(baseUrl);
		BlockList.applyBlocklist(owner.context, itemList);
		if (pg == 1 && itemList.size() > 0) {
			ArrayList topList = null;
			String gridUrl = null;
			AppDetail task = null;
			for (int i = 0; i < itemList.size(); i++) {
				AppItem item = (AppItem) itemList.get(i);
				if (item.banners != null) {
					gridUrl = "com.lantano://" + owner.pageTypes[tabIndex] + "?id=" + item.appId;
					for (int j = 0; j < item.banners.length; j++) {
						task = BannerView.createTask(ApiClient.apiBaseUrl + "/images/apps/" + item.appId + "/"
								+ item.banners[j], gridUrl);
						if (topList == null) {
							topList = new ArrayList();
						}
						topList.add(task);
					}

				}

			}
			if (topList != null && topList.size() > 0) {
				listView.extraItems = topList;
				AppItem adView = new AppItem();
				adView.bannerHeader = true;
				// The marker row is inserted at index 0, so when banners exist the first row of
				// page 1 is the banner header and every parsed item moves down one row.
				itemList.add(0, adView);

			}
			if (tabIndex == 0 && pg == 1 && !baseUrl.equals("")) {
				SessionPrefs.saveLicense(owner.context, "app", baseUrl);
				MenuFragment.getInstance().defaultKeyword = baseUrl;
			}

		}
		return itemList;

	}

	@Override
	public final void onLoadStart() {
	}

	@Override
	public final void onLoadFinish(MyScrolLoadListView listView, int pg) {
		// Only page 1 does anything. Tab 0 restores the keyword and posts AppListUpdater; any
		// other tab posts ShowToastRunnable and calls selectTab(-1).
		if (pg != 1 || tabIndex != 0) {
			if (tabIndex != 0 && pg == 1) {
				owner.handler.post(new ShowToastRunnable(this));
				MenuFragment.getInstance().selectTab(-1);
			}
		} else {
			MenuFragment.getInstance().defaultKeyword = SessionPrefs.getLicense(owner.context, "app");
			owner.handler.post(new AppListUpdater(this, listView));
		}
	}
}
