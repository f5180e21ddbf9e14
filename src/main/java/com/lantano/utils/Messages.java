package com.lantano.utils;

/**
 * Texts shown to the user by the utility classes.
 */
public final class Messages {
	/** The notice AppUtils.showNotice toasts: its callers show it when a request fails. */
	public static String notice = ApiClient.networkErrorMessage;
}
