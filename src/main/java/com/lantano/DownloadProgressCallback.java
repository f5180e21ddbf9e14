/*
 * Listener for one download shown in a tab of the download list. Progress is stored in the item's
 * rank field and, when a row is found for the item, drawn by a posted UpdateProgressTask.
 * Completion records the file and tabDownload status and refreshes the list. Failure shows a
 * message, sets tabFour status and refreshes that tab.
 */
package com.lantano;

import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppInfo;
import com.lantano.floatwindow.FloatView;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class DownloadProgressCallback implements DownloadListener {
	final DownloadListActivity activity;
	
	private final AppInfo item;
	private final ListView listView;
	private final int position;
	
	DownloadProgressCallback(DownloadListActivity activity, AppInfo item, ListView listView, int position) {
		this.activity = activity;
		this.item = item;
		this.listView = listView;
		this.position = position;
	}

	@Override
	public final void onProgress(long contentLength, long bytesRead,
			float percent, int progress) {
		item.rank = progress;
		// A progress of 101 is still stored in rank but causes no row update.
		if(progress!=101){
			ViewGroup lastView = DownloadListActivity.findItemView(listView, activity.tabs.get(position).listItems, item.id);
			// When no row matches the item id, nothing is posted.
			if (lastView != null) {
				activity.handler.post(new UpdateProgressTask(this, lastView, progress, bytesRead, item));
			}
		}
	}

	@Override
	public final void onFinished(File file) {
		// The download is reported only while SessionPrefs is not enabled.
		if (!SessionPrefs.isEnabled())
			PkgState.reportDownloaded(PackageTask.fromRecord(item));

		// Update download state.
		item.status = activity.tabDownload;
		item.file = file;
		activity.handler.post(new RefreshAdapterTask(this, listView));
	}

	@Override
	public final void onFailed(String message) {
		FloatView.showMessage(activity.context, "《" 
				+ item.name + "》下载失败。" + message);
			
		item.status = activity.tabFour;
		activity.handler.post(new RefreshTabAdapterTask(this, position));
	}
}
