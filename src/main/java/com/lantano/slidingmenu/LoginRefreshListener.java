/*
 * Registered by loadContent on every login attempt, it has the user-info view fetch its data
 * through getData once the session reports ready. The session argument is not read.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class LoginRefreshListener implements UserSessionListener {
    final SlideRightFragment owner;
    
    LoginRefreshListener(SlideRightFragment fragment) {
        super();
            owner = fragment;
    }

    @Override
    public final void onSessionReady(UserSession session) {
        owner.taskList.getData();
    }
}
