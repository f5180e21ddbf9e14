/*
 * Forwards each call straight to SessionPrefs, so the older screens and newer code share one
 * store. The three constants are copied from SessionPrefs and ApiClient when the class loads;
 * email, active and starterAppIds live only here as plain statics, not saved and not guarded by
 * any lock.
 */
package com.lantano.utils;

import android.content.Context;

/**
 * The session state under the names the older screens use; the values live in SessionPrefs.
 */
public final class AppState {
	public static final String version = SessionPrefs.VERSION_NAME;
	public static final String contactInfo = SessionPrefs.SUPPORT_CONTACT;
	/**
	 * The site's base URL, fixed once this class loads.
	 */
	public static final String shareLink = ApiClient.siteBaseUrl;
	public static String email = "";
	public static boolean active = false;
	public static String[] starterAppIds;

	public static String getPref(Context context, String key) {
		return SessionPrefs.getStringPref(context, key);
	}

	public static void putPref(Context context, String key, String value) {
		SessionPrefs.putStringPref(context, key, value);
	}

	public static void removePref(Context context, String key) {
		SessionPrefs.removePref(context, key);
	}

	public static void reset() {
		SessionPrefs.reset();
	}

	/**
	 * Sets SessionPrefs' logged-in flag; markAuthorized sets its initialized flag.
	 */
	public static void markHasPassword() {
		SessionPrefs.setLoggedIn();
	}

	public static void markAuthorized() {
		SessionPrefs.setInitialized();
	}

	public static void selectStarterApp(Context context, String appId) {
		SessionPrefs.saveFirstAppId(context, appId);
	}

	/**
	 * Hands the server's time to SessionPrefs.setTimeOffset; getServerTime then reads
	 * SessionPrefs.currentTimeMillis.
	 */
	public static void setServerTime(long serverTime) {
		SessionPrefs.setTimeOffset(serverTime);
	}

	public static long getServerTime() {
		return SessionPrefs.currentTimeMillis();
	}

	public static void saveUserId(Context context, String id) {
		SessionPrefs.saveUserId(context, id);
	}

	/** Invitations carry the user id. */
	public static String getInviteCode(Context context) {
		return SessionPrefs.getUserId(context);
	}
}
