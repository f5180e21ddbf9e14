/*
 * Runs one pm install -r or pm uninstall through AppActions.runRootCommand on the thread that runs
 * it, then posts the result to the handler as an InstallResultTask carrying the same file, package
 * and callback.
 */
package com.lantano.utils;

import android.content.Context;
import android.os.Handler;

import com.lantano.receiver.PackageTask;

import java.io.File;

final class InstallTask implements Runnable {
	private final File file;
	private final Context context;
	private final Handler handler;
	private final boolean install;
	private final PackageTask packageTask;
	private final InstallCallback callback;
	InstallTask(boolean flag, File file1, PackageTask packageTask1, Handler handler1, Context context1, InstallCallback installcallback) {
		install = flag;
		file = file1;
		packageTask = packageTask1;
		handler = handler1;
		context = context1;
		callback = installcallback;
	}

	@Override
	public final void run() {
		CommandResult commandresult = AppActions.runRootCommand(install ? (new StringBuilder("pm install -r ")).append(shellQuote(file.getAbsolutePath())).toString() : (new StringBuilder("pm uninstall ")).append(shellQuote(packageTask.packageName)).toString());
		handler.post(new InstallResultTask(this, commandresult, install, context, packageTask, callback, file));
	}

	/**
	 * Each quote becomes '\'' inside outer quotes, so a path with spaces or quotes stays one shell
	 * word; a null arg becomes 'null'.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
}
