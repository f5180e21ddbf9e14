/*
 * Pending session listener registered by MainTabSelectListener while tab 2 waits for the session
 * to load.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class LoadFinishedCallback implements UserSessionListener {
	
	final MainTabSelectListener owner;

	LoadFinishedCallback(final MainTabSelectListener mainTabSelectListener) {
		owner = mainTabSelectListener;
	}

	@Override
	public final void onSessionReady(final UserSession session) {
		// The reload is posted only when the ready session reports rebinding; otherwise nothing
		// happens.
		if (session.isRebinding()) {
			owner.owner.handler.post(new ReloadContentTask(this));
		}
	}
}
