/*
 * Handler task posted after a download stops. It relabels the row's button to "continue", which
 * matches the tabFour status just set, so the next click starts the download again.
 */
package com.lantano;

import android.view.View;
import android.widget.Button;

final class ResumeTextRunnable implements Runnable {
    private final View button;
    final DownloadStopCallback parent;

    ResumeTextRunnable(DownloadStopCallback downloadStopCallback, View button) {
        this.parent = downloadStopCallback;
        this.button = button;
    }

    @Override
    public final void run() {
        ((Button) this.button).setText("继续");
    }
}
