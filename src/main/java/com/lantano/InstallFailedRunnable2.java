/*
 * Posted from InstallStateCallback.onFinished to set the download button to the install-failed
 * label.
 */
package com.lantano;

final class InstallFailedRunnable2 implements Runnable {
    final InstallStateCallback parent;

    InstallFailedRunnable2(InstallStateCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.b_download.setText("安装失败");
    }
}
