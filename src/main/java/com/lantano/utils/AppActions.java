package com.lantano.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.widget.Toast;

import com.lantano.SettingsActivity;
import com.lantano.model.AppInfo;
import com.lantano.model.AppItem;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * What the lists and detail pages do with an app: download its apk into StorageUtils.downloadsPath
 * (the file and the download's key are both named by the package), install or uninstall it, either
 * through the system installer or, with the root setting, through pm, and launch it.
 */
public final class AppActions {

	public static String getApkFileName(AppItem app) {
		return app.packageName;
	}

	public static String getApkFileName(AppInfo app) {
		return app.packageName;
	}

	/** The downloaded apk of the app, or null if there is none. */
	public static File getApkFile(AppItem app) {
		File file = new File(StorageUtils.downloadsPath + getApkFileName(app) + ".apk");
		return file.exists() ? file : null;
	}

	/** kind is "apps" or "tasks", the part of the download URL that app.appId belongs to. */
	public static Downloader startDownload(Context context, AppItem app, String kind, DownloadListener listener) {
		PkgState.trackDownload(PackageTask.fromAppInfo(app, kind.equals("tasks")));
		return new Downloader("GET", ApiClient.apiBaseUrl + "/client/" + kind + "/" + app.appId + "/download",
				getApkFileName(app), listener, getApkFileName(app), app, null);
	}

	public static Downloader startDownload(Context context, AppInfo app, String kind, DownloadListener listener) {
		return new Downloader("GET", ApiClient.apiBaseUrl + "/client/" + kind + "/" + app.id + "/download",
				getApkFileName(app), listener, getApkFileName(app), app, null);
	}

	public static Intent createInstallIntent(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static Intent createUninstallIntent(String packageName) {
		Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	public static void installApk(boolean install, Context context, Handler handler, PackageTask task, File file,
			InstallCallback callback) {
		installApkMaybeRoot(install, context, handler, task, file, callback, true);
	}

	/**
	 * Installs file (install true) or uninstalls task's package. The callback's onResult comes
	 * when the package manager shows the change (PkgState.checkPending). With the root setting on,
	 * pm does the work; on a rooted device whose user has not been asked yet (and askRoot), the
	 * user is asked first (RootPromptTask); otherwise the system installer opens.
	 */
	public static void installApkMaybeRoot(boolean install, Context context, Handler handler, PackageTask task,
			File file, InstallCallback callback, boolean askRoot) {
		PkgState.addPending(task, callback);
		if (SettingsActivity.isFlagSet(SettingsActivity.yizuRootKey)) {
			installApkAsync(install, context, handler, task, file, callback);
		} else if (askRoot && !SettingsActivity.isFlagSet(SettingsActivity.seenYizuRootKey) && AppUtils.isRooted()) {
			handler.post(new RootPromptTask(install, context, handler, task, file, callback));
		} else {
			context.startActivity(install ? createInstallIntent(file) : createUninstallIntent(task.packageName));
		}
	}

	/** Runs pm on a thread of its own (InstallTask); InstallResultTask shows the outcome. */
	static void installApkAsync(boolean install, Context context, Handler handler, PackageTask task, File file,
			InstallCallback callback) {
		if (callback != null)
			callback.onStart();
		new Thread(new InstallTask(install, file, task, handler, context, callback)).start();
	}

	/** Runs command through su and returns what it printed; output is null when su cannot run. */
	static CommandResult runRootCommand(String command) {
		CommandResult result = new CommandResult();
		Process process = null;
		try {
			process = new ProcessBuilder("su").redirectErrorStream(true).start();
			OutputStream in = process.getOutputStream();
			in.write((command + "\nexit\n").getBytes("UTF-8"));
			in.close();
			InputStream out = process.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = out.read(buffer)) != -1;)
				bytes.write(buffer, 0, n);
			process.waitFor();
			result.output = bytes.toString("UTF-8");
		} catch (Exception e) {
		} finally {
			if (process != null)
				process.destroy();
		}
		return result;
	}

	/** Starts the installed app; without a launcher entry, the component named by app.home. */
	public static void launchApp(Context context, AppItem app) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(app.packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setComponent(new ComponentName(app.packageName, app.home));
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Toast.makeText(context, Html.fromHtml(AppUtils.yellow("正在启动《" + app.name + "》")), Toast.LENGTH_LONG).show();
		context.startActivity(intent);
	}
}
