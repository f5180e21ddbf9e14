/*
 * Bridges download events to TaskDetailActivity. Progress is posted to the handler. Completion
 * records the APK, marks the item downloaded, reports the package and starts the install. Failure
 * posts the stop message and restores the saved state.
 */
package com.lantano;

import com.lantano.model.DownloadState;
import com.lantano.receiver.PkgState;
import com.lantano.utils.DownloadListener;

import java.io.File;

final class TaskDownloadListener implements DownloadListener {
    final TaskDetailActivity activity;

    TaskDownloadListener(TaskDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(long total, long current, float speed, int percent) {
        // While boolPause is set, updates are dropped except the one where current reaches total,
        // so the final update still reaches the screen.
        if (!activity.boolPause || current >= total) {
            activity.handler.post(new DownloadProgressRunnable(this, percent, speed));
        }
    }

    @Override
    public final void onFinished(File apkFile) {
        activity.apkFile = apkFile;
        activity.item.state = DownloadState.STATE_DOWNLOADED;
        PkgState.reportDownloadedByPackage(activity.item.packageName);
        TaskDetailActivity.startInstall(activity);
    }

    @Override
    public final void onFailed(String message) {
        activity.handler.post(new DownloadStopRunnable2(this, message));
        // Restores the state saved in activity.lastState.
        activity.item.state = activity.lastState;
    }
}
