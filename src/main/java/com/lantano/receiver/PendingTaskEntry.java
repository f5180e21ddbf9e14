/*
 * Pairs a PackageTask with the InstallCallback to run for it; name is copied from the task's
 * packageName at construction, so _task must not be null.
 */
package com.lantano.receiver;

import com.lantano.utils.InstallCallback;

public final class PendingTaskEntry {
	public PackageTask task;
	public String name = "";	
	public InstallCallback callback;
	
	public PendingTaskEntry(PackageTask _task, InstallCallback _callback) {
		task = _task;
		name = _task.packageName;
		callback = _callback;
	}
}
