/*
 * Shows the root prompt: run records that it was seen, then opens an OK/cancel dialog asking
 * whether automatic install and uninstall may be allowed. The constructor only stores its
 * arguments for the OK callback, ConfirmInstallListener; cancel just closes the dialog.
 */
package com.lantano.utils;

import android.content.Context;
import android.os.Handler;

import com.lantano.SettingsActivity;
import com.lantano.receiver.PackageTask;
import dialog.LoadingDialog;

import java.io.File;

// 有root权限但尚未允许时,先询问是否允许自动安装与卸载;确认后由ConfirmInstallListener执行
final class RootPromptTask implements Runnable {

	private final boolean install;
	private final Context context;
	private final Handler handler;
	private final PackageTask packageTask;
	private final File file;
	private final InstallCallback callback;

	RootPromptTask(boolean install1, Context context1, Handler handler1,
			PackageTask packageTask1, File file1, InstallCallback callback1) {
		install = install1;
		context = context1;
		handler = handler1;
		packageTask = packageTask1;
		file = file1;
		callback = callback1;
	}

	@Override
	public final void run() {
		// Marks the prompt as seen; the root flag itself is stored only on confirm.
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		// The seen flag is set before the dialog opens, so closing it with cancel or the back key
		// still counts as seen.
		LoadingDialog.confirm(context, "检测到手机已获取Root权限，是否允许自动安装与卸载软件？\n\n可随时在系统设置中更改。",
				new ConfirmInstallListener(this, install, context, handler, packageTask, file, callback));
	}
}
