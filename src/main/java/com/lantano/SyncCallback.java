/*
 * When the user session becomes ready and SessionPrefs.isEnabled is false, this listener posts a
 * NotificationRunnable to the splash handler.
 */
package com.lantano;

import android.content.Context;
import com.lantano.utils.SessionPrefs;

final class SyncCallback implements UserSessionListener {
	private final Context context;
	final SplashNewActivity activity;

	SyncCallback(SplashNewActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	public final void onSessionReady(UserSession session) {
		if (!SessionPrefs.isEnabled())
			this.activity.handler.post(new NotificationRunnable(this, this.context));
	}
}
