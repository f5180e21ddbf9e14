package com.lantano;

import com.lantano.model.DownloadState;
import com.lantano.utils.InstallCallback;

/**
 * Updates the detail screen once the install callback reports.
 */
final class AppInstallCallback implements InstallCallback {
   final AppDetailActivity activity;

   AppInstallCallback(AppDetailActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onStart() {
   }

   /**
    * Runs the same for either value of success: the state becomes installed, the button reads
    * open, and the similar-apps loader is told when it exists.
    */
   @Override
   public final void onResult(boolean success) {
      this.activity.app.state = DownloadState.STATE_INSTALLED;
      this.activity.downloadButton.setText("打开");
      if(this.activity.similarAppsLoader != null) {
         this.activity.similarAppsLoader.setInstall(true);
      }

   }

   @Override
   public final void onFinished() {
   }
}
