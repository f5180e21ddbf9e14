/*
 * Builds the item list for one tab of the download screen. It starts from a copy of the tab's
 * current list, emptied when the activity's loading flag is set. It then prepends each parsable
 * .apk in the downloads folder, then saved pending downloads, then active downloads with their
 * progress, hooking each active one to a listener for this tab's list view. The new list replaces
 * the tab's listItems, and a posted TabRefreshTask redraws it.
 */
package com.lantano;

import android.widget.ListView;

import com.lantano.model.AppInfo;
import com.lantano.utils.Downloader;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

final class LoadApkFilesTask implements Runnable {

	final DownloadListActivity activity;
	private final int position;
	
	LoadApkFilesTask(DownloadListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public final void run() {
		ArrayList<AppInfo> packages = new ArrayList<AppInfo>();
		
		boolean noData = true;
		// An existing list is copied and the copy filled: the adapter's list may change only on
		// the UI thread, where TabRefreshTask hands it the new one.
		if (activity.tabs.get(position).listItems == null) {
			packages = new ArrayList<AppInfo>();
			noData = true;
		}
		else {
			packages = new ArrayList<AppInfo>(activity.tabs.get(position).listItems);
			noData = false;
		}
		// The loading flag is consumed here, so only the first run after it is set drops the old
		// items.
		if (activity.loading) {
			packages.clear();
			activity.loading = false;
		}
		
		ListView listView = activity.tabs.get(position).listView;
		String location = StorageUtils.downloadsPath;

		File dir = new File(location);
		if (dir.exists()) {
			File[] files = dir.listFiles(new ApkFileFilter(this));
			for(int i = 0; files != null && i < files.length; ++ i) {
				String path = files[i].getAbsolutePath();
				AppInfo app = DownloadListActivity.parseApk(activity, path);
				// Files that parseApk returns null for are left out.
				if (app != null) {
					app.status = activity.tabDownload;
					app.totalSize = files[i].length();
					app.file = files[i];
					// add(0, ...) puts each item at the head, so the final order is active
					// downloads, then pending tasks, then scanned files, each group reversed, then
					// any old items.
					packages.add(0, app);
				}
			}
		}
		
		ArrayList<AppInfo> pendingTasks = Downloader.loadAllTaskInfos();
		if (pendingTasks != null) {
			for (int i = 0; i < pendingTasks.size(); ++i) {
				packages.add(0, pendingTasks.get(i));
			}
			// The returned list is emptied after its items are copied.
			pendingTasks.clear();
		}

		if (Downloader.activeTasks != null && Downloader.activeTasks.size() > 0) {
			// Add all currently downloading tasks.
			for (int i = 0; i < Downloader.activeTasks.size(); ++i) {
				Downloader task = (Downloader) Downloader.activeTasks.get(i);
				AppInfo item = task.getTaskInfo();
				// rank holds the current progress, the same field DownloadProgressCallback
				// updates.
				item.rank = task.getProgress();
				packages.add(0, item);
				// The secondary listener ties this task's progress to this tab's list view and
				// position.
				task.setSecondaryListener(DownloadListActivity.createDownloadListener(activity, position, listView, item));
			}
		}
		// The tab takes this list, and the refresh hands it to the adapter.
		activity.tabs.get(position).listItems = packages;
		activity.handler.post(new TabRefreshTask(this, true, position));
	}
}
