package com.lantano;

import android.webkit.WebChromeClient;

/**
 * Chrome client of the egg screen's WebView, so the event page's scripts get dialogs and titles.
 */
final class EggChromeClient extends WebChromeClient {
	final EggActivity activity;

	EggChromeClient(EggActivity activity) {
		this.activity = activity;
	}
}
