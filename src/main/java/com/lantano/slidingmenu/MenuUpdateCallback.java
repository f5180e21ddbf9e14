/*
 * Close-start listener that has the activity refresh its menu as the sliding menu begins to close.
 */
package com.lantano.slidingmenu;

import com.slidingmenu.lib.SlidingMenu;

final class MenuUpdateCallback implements SlidingMenu.OnCloseListener {
	
	final SlideMainActivity activity;

	MenuUpdateCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onClose()
    {
		SlideMainActivity.refreshMenu(activity);
    }
}
