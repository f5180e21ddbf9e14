/*
 * Handler task that sets the detail screen's download button text to "install failed", reaching
 * the button through the AppDetailCallback it holds.
 */
package com.lantano;

final class InstallFailedRunnable implements Runnable {
    final AppDetailCallback activity;

    InstallFailedRunnable(AppDetailCallback appDetailCallback) {
        this.activity = appDetailCallback;
    }

    @Override
    public final void run() {
        this.activity.activity.downloadButton.setText("安装失败");
    }
}
