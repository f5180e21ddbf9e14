/*
 * Shows, on the handler's thread, the outcome of one root pm command run by InstallTask. Output
 * containing "Success" or "success" gives a done toast. Other output, or none, calls onFinished on
 * the callback, shows a failure toast, and opens the system installer for the file or the
 * uninstaller for the package instead.
 */
package com.lantano.utils;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.lantano.receiver.PackageTask;

import java.io.File;

final class InstallResultTask implements Runnable {
	private final boolean install;
	private final Context context;
	final InstallTask task;
	private final CommandResult result;
	private final PackageTask packageTask;
	private final InstallCallback callback;
	private final File file;

	InstallResultTask(InstallTask installtask,
			CommandResult commandresult, boolean flag, Context context1,
			PackageTask packagetask, InstallCallback installcallback,
			File file1) {
		task = installtask;
		result = commandresult;
		install = flag;
		context = context1;
		packageTask = packagetask;
		callback = installcallback;
		file = file1;
	}

	@Override
	public final void run() {
		if (result.output == null
				|| (!result.output.contains("Success") && !result.output
										.contains("success"))) {
			// onFinished is called only on failure; a success leaves the callback untouched.
			if (callback != null) {
				callback.onFinished();
			}
			if (install) {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("安装《" + packageTask.appName
								+ "》失败")), Toast.LENGTH_LONG).show();
				// A failed install falls back to the system installer, which the user completes,
				// for the same file.
				context.startActivity(AppActions.createInstallIntent(file));
			} else {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("卸载《" + packageTask.appName
								+ "》失败")), Toast.LENGTH_LONG).show();
				context.startActivity(AppActions.createUninstallIntent(packageTask.packageName));
			}
		} else {
			if (install) {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("已安装《"
								+ packageTask.appName + "》")),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("已卸载《"
								+ packageTask.appName + "》")),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
