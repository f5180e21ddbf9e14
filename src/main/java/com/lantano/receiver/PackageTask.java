package com.lantano.receiver;

import com.lantano.model.AppInfo;
import com.lantano.model.AppItem;

/**
 * The package an install, uninstall or report is about: the task or app it comes from, its apk's
 * package and name, and the signature the caller read from the installed package.
 */
public final class PackageTask {
	public String id = "";
	public String packageName = "";
	public String appName = "";
	public String signature = "";
	/** true when id is a task's (reports go to /client/tasks/id), false for an app of the market. */
	public boolean task;
	/** The installed versionCode when the task was put in PkgState's pending list, -1 if none. */
	int installedVersion = -1;

	public static PackageTask fromAppInfo(AppItem item, boolean task) {
		PackageTask p = new PackageTask();
		p.id = item.appId;
		p.packageName = item.packageName;
		p.appName = item.name;
		p.signature = item.badge;
		p.task = task;
		return p;
	}

	public static PackageTask fromRecord(AppInfo app) {
		PackageTask p = new PackageTask();
		p.id = app.id;
		p.packageName = app.packageName;
		p.appName = app.name;
		p.signature = app.summary;
		return p;
	}
}
