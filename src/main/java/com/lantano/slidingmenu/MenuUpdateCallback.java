package com.lantano.slidingmenu;

final class MenuUpdateCallback implements com.slidingmenu.lib.j {
	
	final SlideMainActivity activity;

	MenuUpdateCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}
	
	@Override
	public final void a()
    {
		SlideMainActivity.refreshMenu(activity);
    }
}
