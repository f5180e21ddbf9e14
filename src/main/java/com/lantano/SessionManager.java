package com.lantano;

import android.content.Context;

import com.lantano.utils.SessionPrefs;

/**
 * The splash's view of the saved login: the user id kept by the last successful logon, and the
 * UserSession that signs on again with it.
 */
public final class SessionManager {
	private static SessionManager instance;
	private final Context context;

	private SessionManager(Context context) {
		this.context = context;
	}

	public static SessionManager getInstance(Context context) {
		if (instance == null || instance.context != context)
			instance = new SessionManager(context);
		return instance;
	}

	/** A logon has saved a user id on this device. */
	public boolean hasSavedLogin() {
		return !SessionPrefs.getUserId(context).equals("");
	}

	/**
	 * The listener hears the end of the logon: the one under way, the one already done, or a new
	 * one started here.
	 */
	public void autoLogin(UserSessionListener listener) {
		UserSession session = UserSession.getInstance(context);
		if (session.isLoading())
			session.addListener(listener);
		else if (session.isDone())
			listener.onSessionReady(session);
		else
			session.addListener(listener).login(false);
	}
}
