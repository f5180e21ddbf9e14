/*
 * Runs on the UI thread after a download fails. It restarts AppMode if active, marks the item
 * STATE_DOWNLOADING_STOP, shows the failure message and relabels the button to continue
 * downloading.
 */
package com.lantano;

import dialog.LoadingDialog;

import com.lantano.mode.AppMode;
import com.lantano.model.DownloadState;

final class DownloadStopRunnable2 implements Runnable {
    final TaskDownloadListener parent;
    private final String message;

    DownloadStopRunnable2(TaskDownloadListener parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        if (AppMode.isActive()) {
            AppMode.stop();
            AppMode.start();
        }
        parent.activity.item.state = DownloadState.STATE_DOWNLOADING_STOP;
        LoadingDialog.showMessage(parent.activity.context, message);
        parent.activity.b_download.setText("继续下载");
    }
}
