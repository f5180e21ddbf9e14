/*
 * Posted from InstallStateCallback.onStart to show the installing label on the download button.
 */
package com.lantano;

final class InstallingRunnable implements Runnable {
    final InstallStateCallback parent;

    InstallingRunnable(InstallStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.b_download.setText("正在安装......");
    }
}
