/*
 * Runs on the activity's handler after a cancel completes. It changes the download button label to
 * continue-download and marks the app's state as stopped.
 */
package com.lantano;

import com.lantano.model.DownloadState;

final class DownloadStopRunnable3 implements Runnable {
	final DownloadPauseCallback callback;

	DownloadStopRunnable3(DownloadPauseCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.callback.listener.activity.downloadButton.setText("继续下载");
		this.callback.listener.activity.app.state = DownloadState.STATE_DOWNLOADING_STOP;
	}

}
