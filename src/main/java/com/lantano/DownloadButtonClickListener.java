/*
 * Handles a row button that pauses or starts a download. An app whose status equals tabInstalled
 * has its running download cancelled, and one whose status equals tabFour gets a new download into
 * "apps".
 */
package com.lantano;

import android.view.View;
import android.widget.Button;

import com.lantano.model.AppInfo;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.Downloader;

final class DownloadButtonClickListener implements View.OnClickListener {
    private final AppInfo app;
    final AppListAdapter activity;

    DownloadButtonClickListener(AppListAdapter appListAdapter, AppInfo app) {
        this.activity = appListAdapter;
        this.app = app;
    }

    @Override
    public final void onClick(View view) {
        Downloader downloadTask;
        // Any status other than these two values makes the click do nothing.
        if (this.app.status == this.activity.activity.tabInstalled) {
            // The running task is found by the APK file name, so a null result means nothing is
            // cancelled and the text stays unchanged.
            downloadTask = Downloader.findActiveTask(
                    AppActions.getApkFileName(this.app));
            if (downloadTask != null) {
                // The partial file is kept on the app before cancelling. DownloadStopCallback
                // later sets the status to tabFour, so the next click starts the download again.
                this.app.file = downloadTask.targetFile;
                ((Button) view).setText("停止中");
                downloadTask.cancel(false,
                        new DownloadStopCallback(this, this.app, view));
            }
        } else if (this.app.status == this.activity.activity.tabFour) {
            ((Button) view).setText("暂停");
            // The listener is built for this adapter's tab and list view, so progress reaches the
            // rows of the right page.
            DownloadListener downloadTody = DownloadListActivity
                    .createDownloadListener(
                            this.activity.activity,
                            this.activity.tabIndex,
                            this.activity.activity.tabs
                                    .get(this.activity.tabIndex).listView,
                            this.app);
            AppActions.startDownload(this.activity.activity.context, this.app,
                    "apps", downloadTody);
        }
    }
}
