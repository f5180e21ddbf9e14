/*
 * Callback through which PackageSizeObserver reports an AppInfo whose sizes were updated.
 */
package com.lantano.model;

public abstract interface AppInfoListener {
	void onInfoUpdated(AppInfo info);
}
