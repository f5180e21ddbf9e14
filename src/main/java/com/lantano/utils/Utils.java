package com.lantano.utils;

/**
 * Text styles of the task steps' credit labels.
 */
public final class Utils {
	/** When set, tasks whose quota is full can still be started. */
	public static boolean quotaBypass = false;

	public static String styleCredit(String text) {
		return AppUtils.red(text);
	}

	public static String styleCreditDone(String text) {
		return AppUtils.green(text);
	}
}
