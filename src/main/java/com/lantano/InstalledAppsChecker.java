/*
 * Keeps one shared record of installed apps as reported back by the server. fetchApps clears
 * loaded and starts InstalledAppsCollector on a new thread; the upload callback then fills apps,
 * sets loaded and fires the callback once.
 */
package com.lantano;

import android.content.Context;

import java.util.ArrayList;

public final class InstalledAppsChecker {

	Context context = null;

	ArrayList apps = null;

	boolean loaded = false;

	ResultCallback callback = null;

	private static InstalledAppsChecker instance = null;

	public static InstalledAppsChecker getInstance(Context context2) {
		if (instance == null) {
			instance = new InstalledAppsChecker();
		}
		// Each call replaces the stored context, so the next fetch uses the latest caller's
		// context.
		instance.context = context2;
		return instance;
	}

	public final void setCallback(ResultCallback callback2) {
		this.callback = callback2;
	}

	public final boolean isLoaded() {
		return this.loaded;
	}

	public final ArrayList getApps() {
		if (this.apps == null) {
			this.apps = new ArrayList();
		}
		return this.apps;
	}

	public final void fetchApps(ResultCallback callback2) {
		this.loaded = false;
		if (callback2 != null) {
			this.callback = callback2;
		}
		new Thread(new InstalledAppsCollector(this)).start();
	}
}
