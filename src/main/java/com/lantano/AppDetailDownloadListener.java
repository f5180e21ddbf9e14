/*
 * Relays download events from the app detail screen back to its activity. Progress and failure are
 * posted to the activity's handler. Completion stores the file, marks the app downloaded, reports
 * it when the session flag is off, and then starts installation.
 */
package com.lantano;

import com.lantano.model.DownloadState;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.SessionPrefs;

import java.io.File;

final class AppDetailDownloadListener implements DownloadListener {
   final AppDetailActivity activity;

   AppDetailDownloadListener(AppDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onProgress(long total, long current, float fraction, int progress) {
      // Updates are dropped while the activity is paused, but the final one (current reaching
      // total) still passes, so the bar can finish.
      if(!activity.paused || current >= total) {
         activity.handler.post(new ProgressUpdater(this, progress, fraction));
      }
   }

   @Override
   public final void onFinished(File file) {
      activity.apkFile = file;
      activity.app.state = DownloadState.STATE_DOWNLOADED;
      if(!SessionPrefs.isEnabled()) {
         PkgState.reportDownloaded(PackageTask.fromAppInfo(activity.app, false));
      }

      AppDetailActivity.installApk(activity);
   }

   @Override
   public final void onFailed(String message) {
      activity.handler.post(new DownloadStopRunnable(this, message));
      // After a failure, the app's state is reset to the activity's appState value.
      activity.app.state = (activity.appState);
   }
}
