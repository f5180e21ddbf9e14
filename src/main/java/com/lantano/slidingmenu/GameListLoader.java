/*
 * Loads pages of game items for one GameFragment tab and reacts when a load ends. fetchPage parses
 * the list at the URL and drops blocked entries through BlockList. On page 1 it turns each item's
 * banner images into tasks held in the list view's extraItems, behind a header row. A non-empty
 * first-page URL on tab 0 is saved under the "game" key, which onLoadFinish reads back into
 * MenuFragment's keyword.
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

final class GameListLoader implements PageDataSource {
	private final int tabIndex;
    final GameFragment owner;
    
		GameListLoader(GameFragment game, int corner) {
            this.owner = game;
			this.tabIndex = corner;
		}

		@Override
		public final ArrayList fetchPage(int pg, MyScrolLoadListView listView, String baseUrl) {
			ArrayList itemList = AppItem.parseList(baseUrl);
			BlockList.applyBlocklist(this.owner.context, itemList);
			if (pg == 1 && itemList.size() > 0) {
				ArrayList topList = null;
				String gridUrl = null;
				AppDetail task = null;
				for (int i = 0; i < itemList.size(); i++) {
					AppItem item = (AppItem) itemList.get(i);
					if (item.banners != null) {
						// All banners of one item share one link, built from the tab's
						// categoryTypes entry and the item's appId.
						gridUrl = "com.lantano://" + this.owner.categoryTypes[this.tabIndex] + "?id=" + item.appId;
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
					// The marker row is inserted at index 0, so when banners exist the first row
					// of page 1 is the header that the banner bind callbacks look for.
					itemList.add(0, adView);

				}
				if (this.tabIndex == 0 && pg == 1 && !baseUrl.equals("")) {
					SessionPrefs.saveLicense(this.owner.context, "game", baseUrl);
					MenuFragment.getInstance().keyword = baseUrl;
				}

			}
			return itemList;

		}

		@Override
		public final void onLoadStart() {
		}

		@Override
		public final void onLoadFinish(MyScrolLoadListView listView, int pg) {
			// Only page 1 does anything. Tab 0 restores the keyword and posts GameListUpdater; any
			// other tab posts GameEmptyToast and calls selectTab(-1).
			if (pg == 1 && this.tabIndex == 0) {
				MenuFragment.getInstance().keyword = SessionPrefs.getLicense(this.owner.context, "game");
				this.owner.handler.post(new GameListUpdater(this, listView));
			} else if (this.tabIndex != 0 && pg == 1) {
				this.owner.handler.post(new GameEmptyToast(this));
				MenuFragment.getInstance().selectTab(-1);
			}
		}

}
