/*
 * Uninstalls or installs a list of packages one after another on the thread that runs it, and
 * posts each command's result to the handler as a BatchInstallResultTask. The only constructor
 * sets files to null and install to false, so run walks the task list. Without the root setting,
 * each package goes to the system uninstaller and nothing is reported back.
 */
package com.lantano.utils;

import android.content.Context;
import android.os.Handler;

import com.lantano.SettingsActivity;
import com.lantano.receiver.PackageTask;

import java.io.File;
import java.util.ArrayList;

// 批量安装或卸载
public final class BatchInstallTask implements Runnable {

	private final ArrayList files;
	private final ProgressCallback listener;
	private final Context context;
	private final Handler handler;
	private final boolean install;
	private final ArrayList tasks;

	public BatchInstallTask(ArrayList arraylist, Context context1,
			ProgressCallback progresslistener, Handler handler1) {
		tasks = arraylist;
		files = null;
		install = false;
		context = context1;
		listener = progresslistener;
		handler = handler1;
	}

	@Override
	public final void run() {
		int j = 0;
		int k = 0;
		if (tasks != null) {
			k = tasks.size();
			j = k;
		} else if (files != null) {
			j = files.size();
		}
		int i = 0;
		for(;i<j;i++){
			if(!install&&!SettingsActivity.isFlagSet(SettingsActivity.yizuRootKey)){
				// 卸载依赖系统命令,如果当前没有root权限,就启用系统的卸载方法
				context.startActivity(AppActions.createUninstallIntent(((PackageTask)tasks.get(i)).packageName));
			}else{
				if(listener!=null){
					listener.onProgress(i);
				}
				
				CommandResult commandresult = AppActions.runRootCommand(install? "pm install -r "+shellQuote(((File)files.get(i)).getAbsolutePath()):"pm uninstall "+shellQuote(((PackageTask)tasks.get(i)).packageName));
				handler.post(new BatchInstallResultTask(this, commandresult, install,
						context, tasks, i, listener, files));
			}
		}
	}

	/**
	 * Wraps arg in single quotes and turns each quote inside it into '\'' so the shell sees one
	 * word: a'b becomes 'a'\''b'.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}
}
