// Stand-in for a native library's UninstallObserver, which watches for the app's own uninstall
// and reports it. No native watcher exists here, so nothing is watched.
package com.zgy.catchuninstallself;

import android.content.Context;

public class UninstallObserver {
	public static void reportUninstall(Context context) {
	}
}
