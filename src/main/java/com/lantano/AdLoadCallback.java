/*
 * Receives completion of the download cancel requested by LoadAdDialogCallback and posts
 * ResumeDownloadRunnable to the activity handler.
 */
package com.lantano;

import com.lantano.utils.DownloadCallback;

final class AdLoadCallback implements DownloadCallback {
    final LoadAdDialogCallback parent;

    AdLoadCallback(LoadAdDialogCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCompleted() {
        parent.activity.handler.post(new ResumeDownloadRunnable(this));
    }
}
