/*
 * Finishes a fetch started by InstalledAppsChecker: a reply replaces the app list with the parsed
 * one, and either outcome marks the checker loaded and calls its callback once.
 */
package com.lantano;

import com.lantano.model.AppInfo;
import com.lantano.utils.ApiCallback;

final class InstalledAppsUploadCallback implements ApiCallback {

	InstalledAppsUploadCallback(InstalledAppsCollector collector2) {
		this.owner = collector2;
	}

	final InstalledAppsCollector owner;

	@Override
	public final void onResponse(String data) {
		this.owner.owner.apps = AppInfo.parseList(this.owner.owner.context, data);
		this.owner.owner.loaded = true;
		if (this.owner.owner.callback != null) {
			this.owner.owner.callback.onResult(true);
			// Cleared after use, so a later fetch reports only to a callback supplied again.
			this.owner.owner.callback = null;
		}
	}

	@Override
	public final void onError(String message) {
		// An error keeps the previous apps list.
		this.owner.owner.loaded = true;
		if (this.owner.owner.callback != null) {
			this.owner.owner.callback.onResult(false);
			this.owner.owner.callback = null;
		}
	}

	@Override
	public final void onConnected() {
	}

	@Override
	public final void onFinished() {
	}
}
