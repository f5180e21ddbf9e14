/*
 * Handler task that sets the detail screen's download button text to "installing......" through
 * the AppDetailCallback it holds.
 */
package com.lantano;

final class InstallingTextRunnable implements Runnable {
    final AppDetailCallback activity;

    InstallingTextRunnable(AppDetailCallback appDetailCallback) {
        this.activity = appDetailCallback;
    }

    @Override
    public final void run() {
        this.activity.activity.downloadButton.setText("正在安装......");
    }
}
