/*
 * Runs when a cancelled download has stopped. It sets the app's status to the activity's tabFour,
 * so the next button click starts the download again. It also posts a runnable to the handler that
 * relabels the button to "continue".
 */
package com.lantano;

import android.view.View;

import com.lantano.model.AppInfo;
import com.lantano.utils.DownloadCallback;

final class DownloadStopCallback implements DownloadCallback {
    private final View button;
    private final AppInfo app;
    final DownloadButtonClickListener parent;

    DownloadStopCallback(DownloadButtonClickListener downloadButtonClickListener, AppInfo app, View button) {
        this.parent = downloadButtonClickListener;
        this.app = app;
        this.button = button;
    }

    @Override
    public final void onCompleted() {
        this.app.status = this.parent.activity.activity.tabFour;
        this.parent.activity.activity.handler.post(new ResumeTextRunnable(this, this.button));
    }
}
