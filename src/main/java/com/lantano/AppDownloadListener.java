/*
 * Handles a finished app-update download: it may first report the package as downloaded, then
 * installs the saved APK and hands the install outcome to AppInstallCallback2. Progress and
 * failure events are received but do nothing.
 */
package com.lantano;

import com.lantano.model.AppInfo;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class AppDownloadListener implements DownloadListener {
    private final AppInfo app;
    final UpdateClickListener owner;

    AppDownloadListener(UpdateClickListener updateClickListener, AppInfo app) {
        this.owner = updateClickListener;
        this.app = app;
    }

    @Override
    public final void onProgress(long completeSize, long totalSize, float speedKb, int percent) {
    }

    @Override
    public final void onFinished(File savedFile) {
        // The downloaded report is sent only when SessionPrefs.isEnabled() is false, but the
        // install below runs in both cases.
        if (!SessionPrefs.isEnabled()) {
            PkgState.reportDownloaded(PackageTask.fromRecord(this.app));
        }
        AppActions.installApk(true, this.owner.adapter.activity.context, this.owner.adapter.activity.handler,
                PackageTask.fromRecord(this.app), savedFile, new AppInstallCallback2(this, this.app));
    }

    @Override
    public final void onFailed(String error) {
    }
}
