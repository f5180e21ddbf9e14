/*
 * Click handler for one tab button; it passes that tab's stored index to TabBar.clickTab, which
 * treats it as a user click.
 */
package com.lantano.parts;

import android.view.View;

final class TabClickListener implements View.OnClickListener {

	final TabBar tabBar;
	private final TabItemView tabItem;

	TabClickListener(TabBar tabBar, TabItemView tabItem) {
		this.tabBar = tabBar;
		this.tabItem = tabItem;
	}

	@Override
	public final void onClick(View v) {
		TabBar.clickTab(tabBar, tabItem.index);
	}
}
