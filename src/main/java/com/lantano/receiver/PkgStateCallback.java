/*
 * Install callback for one PackageTask: whatever the result, onResult passes the task's package
 * name to the ProgressCallback and then removes that package from PkgState's pending entries.
 */
package com.lantano.receiver;

import com.lantano.utils.InstallCallback;
import com.lantano.utils.ProgressCallback;

final class PkgStateCallback implements InstallCallback {
	
	private final ProgressCallback target;
	private final PackageTask source;
	private final int position;

	PkgStateCallback(ProgressCallback target, PackageTask source, int position) {
		this.target = target;
		this.source = source;
		this.position = position;
	}

	@Override
	public void onStart() {
	}
	
	@Override
	public void onResult(boolean result) {
		target.onMessage(source.packageName);
		PkgState.removePending(source.packageName);
	}

	@Override
	public void onFinished() {
	}
}
