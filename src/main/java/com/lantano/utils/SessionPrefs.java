package com.lantano.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session-wide state: flags taken from the logon reply, the hand-over object between screens, and
 * small values kept in the app's shared preferences.
 */
public final class SessionPrefs {
	public static final String VERSION_NAME = "1.0";
	public static final int VERSION_CODE = 1;
	/** SHA-1 hex of the certificate the store's own builds are signed with; none is known here. */
	public static final String BUILD_HASH = "";
	/** Ends with the 9-digit group number that CopyQqGroupSpan copies. */
	public static final String SUPPORT_CONTACT = "客服QQ群123456789";

	/** Hands an object to the next screen; the receiving activity reads it and clears it. */
	public static Object payload;
	public static Object currentTask;
	/** Bulletin version from the update check; -1 once the bulletin has been handled. */
	public static int retryCount = -1;
	public static boolean debugMode = false;
	public static boolean strictMode = false;
	public static String userIdCache = "";
	public static String email = "";
	public static String channel = "";
	/** Coin balance of the signed-in user, as the info reply gives it. */
	public static String serverId = "";
	/** The device UUID sent with account changes; DeviceInfo sets it. */
	public static String sessionKey;
	public static String[] starterAppIds;
	public static String[] popupEntries;

	private static boolean enabled = false;
	private static boolean ready = false;
	private static boolean loggedIn = false;
	private static long timeOffset = 0L;

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("lantano", Context.MODE_PRIVATE);
	}

	/** True while the device has no signed-on account (the last logon set no auth cookie). */
	public static boolean isEnabled() {
		return enabled;
	}

	public static void setEnabled(boolean value) {
		enabled = value;
	}

	public static void enable() {
		enabled = true;
	}

	/** True once the user has been authenticated in this session. */
	public static boolean isReady() {
		return ready;
	}

	public static void setReady() {
		ready = true;
	}

	/** The logon reply says the account is authenticated. */
	public static void setInitialized() {
		ready = true;
	}

	public static boolean hasSession() {
		return ready;
	}

	/** True when the account has a password set. */
	public static boolean isLoggedIn() {
		return loggedIn;
	}

	public static void setLoggedIn() {
		loggedIn = true;
	}

	public static void reset() {
		ready = false;
		loggedIn = false;
	}

	/** A logout signs the user off; the account keeps its password. */
	public static void signOff() {
		ready = false;
	}

	/** Nothing is pending: every preference is committed as it is written. */
	public static void commit() {
	}

	public static void setTimeOffset(long serverTime) {
		timeOffset = serverTime - System.currentTimeMillis();
	}

	/** The server's clock, as far as the last logon reply told it. */
	public static long currentTimeMillis() {
		return System.currentTimeMillis() + timeOffset;
	}

	public static String getStringPref(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putStringPref(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void setStringPref(Context context, String key, String value) {
		putStringPref(context, key, value);
	}

	public static String getString(Context context, String key) {
		return getStringPref(context, key);
	}

	public static void putString(Context context, String key, String value) {
		putStringPref(context, key, value);
	}

	public static void removePref(Context context, String key) {
		prefs(context).edit().remove(key).commit();
	}

	public static int getIntPref(Context context, String key) {
		return prefs(context).getInt(key, 0);
	}

	public static void putIntPref(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static String getUserId(Context context) {
		return getStringPref(context, "userId");
	}

	public static void saveUserId(Context context, String id) {
		putStringPref(context, "userId", id);
	}

	public static String getUserName(Context context) {
		return getStringPref(context, "userName");
	}

	public static void saveUserName(Context context, String name) {
		putStringPref(context, "userName", name);
	}

	public static void saveUnderlingNumber(Context context, int count) {
		putIntPref(context, "underlings", count);
	}

	/** The starter app the guide points at. */
	public static void saveFirstAppId(Context context, String appId) {
		putStringPref(context, "firstAppId", appId);
	}

	public static String getCurrentAppId(Context context) {
		return getStringPref(context, "firstAppId");
	}

	/** Keeps the last page-1 reply of a list ("app", "game", "hall") for the next start. */
	public static void saveLicense(Context context, String name, String value) {
		putStringPref(context, "license_" + name, value);
	}

	public static String getLicense(Context context, String name) {
		return getStringPref(context, "license_" + name);
	}
}
