/*
 * Shows, on the handler's thread, the outcome of one root pm command from a batch.
 * BatchInstallTask builds one of these for each package, passing the shared task and file lists
 * and the index to read. If the output contains "Success" or "success", a done toast is shown. Any
 * other output, including null, gives a failure toast and opens the system installer or
 * uninstaller for that item instead.
 */
package com.lantano.utils;

import android.content.Context;
import android.text.Html;
import android.widget.Toast;

import com.lantano.receiver.PackageTask;

import java.io.File;
import java.util.ArrayList;

// 直接在主线程操作UI
final class BatchInstallResultTask implements Runnable {

	private final boolean install;
	private final int index;
	private final CommandResult result;
	private final ProgressCallback listener;
	private final Context context;
	private final ArrayList files;
	private final ArrayList tasks;
	final BatchInstallTask batchTask;

	BatchInstallResultTask(BatchInstallTask task,
			CommandResult result, boolean install, Context context,
			ArrayList tasks, int index, ProgressCallback listener,
			ArrayList files) {
		batchTask = task;
		this.result = result;
		this.install = install;
		this.context = context;
		this.tasks = tasks;
		this.index = index;
		this.listener = listener;
		this.files = files;
	}

	@Override
	public final void run() {
		if (result.output == null
				|| (!result.output.contains("Success") && !result.output
										.contains("success"))) {
			if (listener != null) {
			}
			if (install) {
				Toast.makeText(
						context,
						Html.fromHtml(AppUtils.yellow("安装《"
								+ ((PackageTask) tasks.get(index)).appName + "》失败")),
						Toast.LENGTH_LONG).show();
				// The install fallback reads the file list at the same index as the task list, so
				// an install result needs a files list at least as long as tasks.
				context.startActivity(AppActions.createInstallIntent((File) files.get(index)));
			} else {
				Toast.makeText(
						context,
						Html.fromHtml(AppUtils.yellow("卸载《"
								+ ((PackageTask) tasks.get(index)).appName + "》失败")),
						Toast.LENGTH_LONG).show();
				context.startActivity(AppActions.createUninstallIntent(((PackageTask) tasks.get(index)).packageName));
			}
		} else {
			if (install) {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("已安装《"
								+ ((PackageTask) tasks.get(index)).appName + "》")),
						Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context,
						Html.fromHtml(AppUtils.yellow("已卸载《"
								+ ((PackageTask) tasks.get(index)).appName+ "》")),
						Toast.LENGTH_LONG).show();
			}
		}
	}

}
