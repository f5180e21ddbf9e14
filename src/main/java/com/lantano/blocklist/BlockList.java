package com.lantano.blocklist;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.lantano.model.AppItem;

import java.util.HashMap;
import java.util.List;

/**
 * The packages installed on the device with their version codes. Lists from the server are marked
 * with it: position holds the installed versionCode, and stays as parsed (-1) for apps that are not
 * installed, which the adapters read as "not installed".
 */
public final class BlockList {
	private static HashMap<String, Integer> installed;

	/** Reads the installed packages again, e.g. when the main screen comes back. */
	public static void buildBlocklist(Context context) {
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo info : packages) {
			map.put(info.packageName, info.versionCode);
		}
		installed = map;
	}

	public static void applyBlocklist(Context context, List items) {
		if (installed == null) {
			buildBlocklist(context);
		}
		for (Object o : items) {
			AppItem item = (AppItem) o;
			Integer versionCode = item.packageName == null ? null : installed.get(item.packageName);
			if (versionCode != null) {
				item.position = versionCode;
			}
		}
	}
}
