package com.lantano.slidingmenu;

final class MenuMiddleCallback implements com.slidingmenu.lib.k {
	
	final SlideMainActivity activity;

	MenuMiddleCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void a()
    {
		// Marks the menu as middle, then re-applies the menu state on the activity.
		activity.menuState = SlideState.middle;
		SlideMainActivity.applyMenuState(activity);
    }
}
