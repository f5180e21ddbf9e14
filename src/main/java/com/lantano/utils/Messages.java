package com.lantano.utils;

/**
 * Texts shown to the user by the utility classes.
 */
public final class Messages {
	/** The notice AppUtils.showNotice toasts; empty until one is set. */
	public static String notice = "";
}
