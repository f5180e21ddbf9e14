/*
 * Runs on its own thread to describe installed packages with their signatures, skipping platform
 * packages, then posts the combined text to the server, with InstalledAppsUploadCallback handling
 * the reply.
 */
package com.lantano;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

import java.util.List;

final class InstalledAppsCollector implements Runnable {

	InstalledAppsCollector(InstalledAppsChecker checker2) {
		this.owner = checker2;
	}

	final InstalledAppsChecker owner;

	@Override
	public final void run() {
		List pkgInfos = owner.context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
		String installedApps = "";
		for (int i = 0; i < pkgInfos.size(); i++) {
			PackageInfo appinfo = (PackageInfo) pkgInfos.get(i);
			String packageName = appinfo.packageName;
			if (packageName.startsWith("com.android.") 
					|| packageName.startsWith("com.sec.android.")
					|| packageName.equals("android")) {
				continue;
			}
			String signature = AppUtils.getSignatureString(appinfo.signatures);
			// Each entry is name|versionCode|versionName|signature, and entries are joined by
			// commas, e.g. "a|3|1.0|s1,b|7|2.0|s2"; if every package is skipped the posted text is
			// empty.
			String app = packageName + "|" + appinfo.versionCode + "|"
					+ appinfo.versionName + "|" + signature;
			if (!installedApps.equals("")) {
				installedApps = installedApps + "," + app;
			} else {
				installedApps = installedApps + app;
			}
		}
		ApiClient.postAppUpdate(owner.context, installedApps,
				new InstalledAppsUploadCallback(this));
	}
}
