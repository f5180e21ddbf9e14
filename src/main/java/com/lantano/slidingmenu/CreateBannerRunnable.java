package com.lantano.slidingmenu;

import com.lantano.BannerManager;

final class CreateBannerRunnable implements Runnable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		// Deferred form of the direct creation in BannerFragment.onActivityCreated, used when the session was
		// still loading.
		readyHandler.owner.bannerController = new BannerManager(
				readyHandler.owner.context, readyHandler.owner.handler,
				readyHandler.owner.bannerContainer);
		readyHandler.owner.bannerController.slidingMenu = readyHandler.owner;
		if (readyHandler.owner.hidePending) {
			readyHandler.owner.bannerController.hide();
		}
	}

	final ReadyCallback readyHandler;

	CreateBannerRunnable(final ReadyCallback readyHandler) {
		this.readyHandler = readyHandler;
	}
}
