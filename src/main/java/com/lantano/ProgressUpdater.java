/*
 * Shows download progress on the activity of AppDetailDownloadListener. The right button shows the
 * percent, the download button shows percent and speed, and the progress bar moves. At 100 the bar
 * goes back to zero and the download button switches to its finished label.
 */
package com.lantano;

final class ProgressUpdater implements Runnable {
    final AppDetailDownloadListener host;

    private final int percent;
    private final float speed;

    ProgressUpdater(AppDetailDownloadListener appdetaildownloadlistener, final int percent, final float speed) {
        this.host = appdetaildownloadlistener;
        this.percent = percent;
        this.speed = speed;
    }

    @Override
    public final void run() {
        host.activity.rightButton.setText(new StringBuilder(String.valueOf(percent)).append("%").toString());
        // Example: percent 42 and speed 256000 end in "42%   256KB/s"; speed is divided by 1000
        // and truncated to int.
        host.activity.downloadButton.setText("正在下载：".concat(String.valueOf(percent)).concat("%" + "   ") + ((int) (speed / 1000)) + "KB/s");
        host.activity.progressBar.setProgress(percent);

        if (percent == 100) {
            host.activity.progressBar.setProgress(0);
            host.activity.downloadButton.setText("打开");
        }
    }
}
