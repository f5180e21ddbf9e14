package com.lantano.slidingmenu;

final class MenuRefreshCallback implements com.slidingmenu.lib.l {

	final SlideMainActivity activity;

	MenuRefreshCallback(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}

	@Override
	public final void a() {
		SlideMainActivity.refreshMenu(activity);
	}

}
