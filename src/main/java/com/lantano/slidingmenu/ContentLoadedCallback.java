/*
 * Session listener that hides the menu's loading area once the session is ready, carrying a reload
 * flag through to the task that applies the session.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class ContentLoadedCallback implements UserSessionListener {
    final MenuFragment owner;

    private final boolean reload;

    ContentLoadedCallback(final MenuFragment menuFragment, final boolean isReload) {
		owner = menuFragment;
    	reload = isReload;
	}

	@Override
    public final void onSessionReady(final UserSession session) {
        // Posting moves the view work onto the fragment's Handler thread, whatever thread delivers
        // this callback.
        owner.handler.post(new HideLoadingTask(this, reload));
    }
}
