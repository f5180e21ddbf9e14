/*
 * Runs on the UI thread once the download cancel completes. It relabels the button to continue
 * downloading and marks the item STATE_DOWNLOADING_STOP.
 */
package com.lantano;

import com.lantano.model.DownloadState;

final class ResumeDownloadRunnable implements Runnable {
    final AdLoadCallback parent;

    ResumeDownloadRunnable(AdLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.parent.activity.b_download.setText("继续下载");
        parent.parent.activity.item.state = DownloadState.STATE_DOWNLOADING_STOP;
    }
}
