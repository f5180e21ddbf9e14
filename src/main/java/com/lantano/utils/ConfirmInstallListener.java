/*
 * Confirm handler of the root prompt dialog: it first stores the root setting as on, then hands
 * the install or uninstall to AppActions.installApkAsync. Because the flag is written before the
 * install starts, BatchInstallTask, which reads the same key, runs pm commands from then on
 * instead of opening the system uninstaller.
 */
package com.lantano.utils;

import android.content.Context;
import android.os.Handler;

import com.lantano.SettingsActivity;
import com.lantano.receiver.PackageTask;
import dialog.DialogCallback;
import dialog.LoadingDialog;

import java.io.File;

// 确认后记下root设置,然后通过命令执行安装或卸载
final class ConfirmInstallListener implements
DialogCallback {

	private final boolean install;
	private final Context context;
	private final Handler handler;
	private final PackageTask packageTask;
	private final File file;
	private final InstallCallback callback;
	final RootPromptTask promptTask;

	ConfirmInstallListener(RootPromptTask task, boolean install1,
			Context context1, Handler handler1, PackageTask packageTask1,
			File file1, InstallCallback callback1) {
		promptTask = task;
		install = install1;
		context = context1;
		handler = handler1;
		packageTask = packageTask1;
		file = file1;
		callback = callback1;
	}

	@Override
	public final void onConfirm(LoadingDialog loadingdialog) {
		SettingsActivity.setFlag(true, SettingsActivity.yizuRootKey);
		// 是在程序里面就安装
		AppActions.installApkAsync(install, context, handler, packageTask, file,
				callback);
	}
}
