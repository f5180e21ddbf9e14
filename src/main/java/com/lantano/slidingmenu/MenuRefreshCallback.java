/*
 * Open-start listener that has the activity refresh its menu as the sliding menu begins to open.
 */
package com.lantano.slidingmenu;

import com.slidingmenu.lib.SlidingMenu;

final class MenuRefreshCallback implements SlidingMenu.OnOpenListener {

	final SlideMainActivity activity;

	MenuRefreshCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void onOpen() {
		SlideMainActivity.refreshMenu(activity);
	}

}
