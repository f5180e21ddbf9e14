/*
 * Waits for the user session to finish loading and posts CreateBannerRunnable to the banner
 * fragment's handler only when the session is done.
 */
package com.lantano.slidingmenu;

final class ReadyCallback implements com.lantano.UserSessionListener {

	/*
	 * (non-Javadoc)
	 * @see com.lantano.UserSessionListener#onSessionReady(com.lantano.UserSession)
	 */
	@Override
	public final void onSessionReady(final com.lantano.UserSession session) {
		if (session.isDone()) {
			owner.handler.post(new CreateBannerRunnable(this));
		}
	}

	final BannerFragment owner;

	ReadyCallback(final BannerFragment owner) {
		this.owner = owner;
	}
}
