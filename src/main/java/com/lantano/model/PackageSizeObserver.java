/*
 * Receives package size results and writes them into an AppInfo, then notifies that AppInfo's
 * listener if one is set.
 */
package com.lantano.model;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

final class PackageSizeObserver extends IPackageStatsObserver.Stub {
	final AppInfo owner;
	AppInfo app;

	public PackageSizeObserver(AppInfo obj, AppInfo app) {
		this.owner = obj;

		this.app = app;
	}

	@Override
	public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
		// totalSize adds the cache, data and code sizes, while codeSize keeps the code part alone.
		this.app.totalSize = stats.cacheSize + stats.dataSize + stats.codeSize;
		this.app.codeSize = stats.codeSize;
		if (this.app.listener != null)
			this.app.listener.onInfoUpdated(this.app);
	}
}
