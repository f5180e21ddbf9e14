package com.lantano.receiver;

import android.content.Context;
import android.os.Handler;

import com.lantano.model.AppItem;
import com.lantano.offers.ActiveOffer;
import com.lantano.offers.TaskStep;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.InstallCallback;
import com.lantano.utils.ProgressCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reports what happens to a task's package (downloaded, installed, started, experienced, text,
 * fee, feedback) to /client/tasks/<id>/submit, and keeps the installs and uninstalls still
 * waiting for the package manager: TaskMonitor calls checkPending on every round, and an entry
 * whose installed version has changed gets its callback and leaves the list.
 */
public final class PkgState {
	private static final ArrayList<PendingTaskEntry> pending = new ArrayList<PendingTaskEntry>();
	/** The last task a download was started for, by package, for reportDownloadedByPackage. */
	private static final HashMap<String, PackageTask> downloads = new HashMap<String, PackageTask>();

	static String submitUrl(PackageTask task) {
		return ApiClient.apiBaseUrl + (task.task ? "/client/tasks/" : "/client/apps/") + task.id + "/submit";
	}

	static String submitUrl(ActiveOffer offer) {
		return buildTaskUrl(offer) + "/submit";
	}

	public static String buildTaskUrl(ActiveOffer offer) {
		return ApiClient.apiBaseUrl + "/client/tasks/" + offer.campaign.appId;
	}

	private static void submit(String url, String query, String sign, ApiCallback callback) {
		HashMap<String, String> form = new HashMap<String, String>();
		if (sign != null && !sign.equals(""))
			form.put("sg", sign);
		ApiClient.postForm(AppUtils.appContext, url + "?act=" + query, "POST", form, callback);
	}

	public static void trackDownload(PackageTask task) {
		synchronized (downloads) {
			downloads.put(task.packageName, task);
		}
	}

	public static void reportDownloaded(PackageTask task) {
		submit(submitUrl(task), "download", task.signature, null);
	}

	public static void reportDownloadedByPackage(String packageName) {
		PackageTask task;
		synchronized (downloads) {
			task = downloads.get(packageName);
		}
		if (task != null)
			reportDownloaded(task);
	}

	public static void reportStart(PackageTask task) {
		submit(submitUrl(task), "launched", task.signature, null);
	}

	/** An error below 5 attempts reports again (FragmentRetryListener). */
	public static void reportAppInstalled(PackageTask task, int attempt) {
		submit(submitUrl(task), "install", task.signature, new FragmentRetryListener(attempt + 1, task));
	}

	public static void reportTaskInstalled(ActiveOffer offer, int attempt) {
		submit(submitUrl(offer), "install", offer.description, new PkgRetryListener(attempt + 1, offer));
	}

	/** The offer's app has been used for its duration: the experience step is submitted. */
	public static void check(ActiveOffer offer, ApiCallback callback) {
		submit(submitUrl(offer), "experience", offer.description, callback);
	}

	/** Applies for the offer's fee task (TaskInfo.id is the fee's id). */
	public static void reportFee(ActiveOffer offer, ApiCallback callback) {
		submit(submitUrl(offer), "fee" + (offer.taskInfo != null ? "&fid=" + offer.taskInfo.id : ""), offer.description,
				callback);
	}

	/** text comes URL-encoded from the caller. */
	public static void reportText(AppItem task, String text, ApiCallback callback) {
		submit(ApiClient.apiBaseUrl + "/client/tasks/" + task.appId + "/submit", "text&text=" + text, null, callback);
	}

	/** The text typed in a task's input dialog: the answer to its text step. */
	public static void submitFeedback(AppItem task, String text, ApiCallback callback) {
		reportText(task, text, callback);
	}

	/** A page of a web task has been watched for duration seconds: its undone step of that duration is submitted. */
	public static void watch(AppItem task, int duration, ApiCallback callback) {
		String query = "launched";
		for (int i = 0; task.tasks != null && i < task.tasks.size(); i++) {
			TaskStep step = (TaskStep) task.tasks.get(i);
			if (!step.done && step.duration == duration) {
				query = step.action + "&tid=" + step.id;
				break;
			}
		}
		submit(ApiClient.apiBaseUrl + "/client/tasks/" + task.appId + "/submit", query, null, callback);
	}

	static int installedVersion(Context context, String packageName) {
		try {
			return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	public static void addPending(PackageTask task, InstallCallback callback) {
		Context context = AppUtils.appContext != null ? AppUtils.appContext : CheckAppService.appContext;
		task.installedVersion = context == null ? -1 : installedVersion(context, task.packageName);
		synchronized (pending) {
			pending.add(new PendingTaskEntry(task, callback));
		}
	}

	/** Each uninstall's callback tells target the package (PkgStateCallback). */
	public static void addPendingList(ArrayList<PackageTask> tasks, ProgressCallback target) {
		for (int i = 0; i < tasks.size(); i++)
			addPending(tasks.get(i), new PkgStateCallback(target, tasks.get(i), i));
	}

	public static void removePending(String packageName) {
		synchronized (pending) {
			for (int i = pending.size() - 1; i >= 0; i--)
				if (pending.get(i).name.equals(packageName))
					pending.remove(i);
		}
	}

	public static void clearPending() {
		synchronized (pending) {
			pending.clear();
		}
	}

	/**
	 * A package installed (or updated) since its entry was added is reported installed; the
	 * callbacks run on handler's thread with true for installed, false for removed.
	 */
	static void checkPending(Context context, Handler handler) {
		ArrayList<PendingTaskEntry> changed = new ArrayList<PendingTaskEntry>();
		synchronized (pending) {
			for (int i = pending.size() - 1; i >= 0; i--)
				if (installedVersion(context, pending.get(i).name) != pending.get(i).task.installedVersion)
					changed.add(0, pending.remove(i));
		}
		for (int i = 0; i < changed.size(); i++) {
			final PendingTaskEntry entry = changed.get(i);
			final boolean installed = installedVersion(context, entry.name) >= 0;
			if (installed)
				reportAppInstalled(entry.task, 0);
			if (entry.callback != null)
				handler.post(new Runnable() {
					@Override
					public void run() {
						entry.callback.onResult(installed);
					}
				});
		}
	}
}
