package com.lantano.utils;

/**
 * Kinds of request for NetUtil, and the reset done before the start-up logon.
 */
public final class RequestOptions {
	public static final int IMAGE = 1;

	/** The next request sets up a fresh cookie store, so the logon that follows opens a new session. */
	public static void init() {
		ApiClient.needCookieInit = true;
	}
}
