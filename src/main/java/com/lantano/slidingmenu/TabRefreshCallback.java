/*
 * Session listener that restores the lobby tab and requests a rebind, but only when the ready
 * session reports rebinding.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class TabRefreshCallback implements UserSessionListener {
	
	final MenuFragment owner;

	TabRefreshCallback(final MenuFragment menuFragment) {
		owner = menuFragment;
	}
	
	@Override
	public final void onSessionReady(final UserSession session) {
		if (session.isRebinding()) {
			// The work is posted to the fragment's Handler rather than done on the callback's
			// thread.
			owner.handler.post(new TabRestoreTask(this));
		}
	}
}
