/*
 * Applies one download progress update on the UI thread. The title button shows the percentage,
 * the download button shows the percentage and speed, and the progress bar advances.
 */
package com.lantano;

import com.lantano.mode.AppMode;

final class DownloadProgressRunnable implements Runnable {
    final TaskDownloadListener parent;
    private final int progress;
    private final float speed;

    DownloadProgressRunnable(TaskDownloadListener parent, int progress, float speed) {
        this.parent = parent;
        this.progress = progress;
        this.speed = speed;
    }

    @Override
    public final void run() {
        parent.activity.b_titleButton.setText(new StringBuilder(String.valueOf(this.progress)).append("%").toString());
        // Speed is divided by 1000 and truncated, so a speed of 2500.0 shows as 2 KB/s.
        parent.activity.b_download.setText("正在下载：" + this.progress + "%   " + ((int) (this.speed / 1000.0f)) + "KB/s");
        parent.activity.pb_progress.setProgress(this.progress);
        // At 100 the bar is reset to 0 and the button gets the start-experience label. AppMode is
        // restarted first, but only if it is active.
        if (this.progress == 100) {
            if (AppMode.isActive()) {
                AppMode.stop();
                AppMode.start();
            }
            parent.activity.pb_progress.setProgress(0);
            parent.activity.b_download.setText("开始体验");
        }
    }
}
