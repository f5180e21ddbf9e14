package com.lantano;

import android.content.Context;

import com.lantano.utils.SessionPrefs;

/**
 * Counts how often each numbered page is opened (1 web tasks, 2 recruiting, 3 exchange), in the
 * preference "pageOpened" + page.
 */
final class PageTracker {
	static void onPageOpened(int page, Context context) {
		String key = "pageOpened" + page;
		SessionPrefs.putIntPref(context, key, SessionPrefs.getIntPref(context, key) + 1);
	}
}
