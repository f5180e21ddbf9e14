/*
 * Tab button click handler. It moves the pager to the tab, and a repeat click on the already
 * selected tab reloads its list from pageUrls, except on tabs 1 and 3. The clicked tab then
 * becomes selectedTab.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class TabClickListener2 implements View.OnClickListener {
    final MainTabsFragment owner;
	private final TabPageLayout tab;

	TabClickListener2(MainTabsFragment tabFactory, TabPageLayout tab) {
        this.owner = tabFactory;
		this.tab = tab;
	}

    @Override
    public final void onClick(View view) {
		this.owner.pager.setCurrentItem(this.tab.index, true);
		if (this.tab == this.owner.selectedTab) {
			if (this.tab.index == 1 || this.tab.index == 3) {
				return;
			}

			if (this.tab.listView != null) {
				this.tab.listView.setBaseUrl(this.owner.pageUrls[this.tab.index]);
				this.tab.listView.refresh();
			}
		}
		this.owner.selectedTab = this.tab;
	}
}
