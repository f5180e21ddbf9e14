package com.lantano.utils;

public final class CommonUtils {
	/** Keeps starter mode on whatever the logon reply says. */
	public static boolean starterOverride = false;
	public static boolean splashShown = false;

	/** HTML for text that stands out, as the balance does. */
	public static String highlight(String text) {
		return AppUtils.red(text);
	}
}
