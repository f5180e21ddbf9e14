/*
 * Session listener for UserInfoView: once the session is ready it fetches the view's data, then
 * starts loading the avatar for that session.
 */
package com.lantano.parts;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class DataLoadListener implements UserSessionListener {
	final UserInfoView owner;

	DataLoadListener(UserInfoView info) {
		owner = info;
	}

	@Override
	public final void onSessionReady(UserSession session) {
		owner.getData();
		owner.loadAvatar(session);
	}
}
