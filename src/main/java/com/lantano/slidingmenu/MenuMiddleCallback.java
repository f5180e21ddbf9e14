/*
 * Closed-menu listener that marks the sliding menu as in the middle position and has the activity
 * apply that state.
 */
package com.lantano.slidingmenu;

import com.slidingmenu.lib.SlidingMenu;

final class MenuMiddleCallback implements SlidingMenu.OnClosedListener {
	
	final SlideMainActivity activity;

	MenuMiddleCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void onClosed()
    {
		activity.menuState = SlideState.middle;
		SlideMainActivity.applyMenuState(activity);
    }
}
