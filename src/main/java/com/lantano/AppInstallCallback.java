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
    * Only a true result (the package is installed) makes the state installed and the button
    * read open, and tells the similar-apps loader when it exists.
    */
   @Override
   public final void onResult(boolean success) {
      if (!success) {
         return;
      }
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
