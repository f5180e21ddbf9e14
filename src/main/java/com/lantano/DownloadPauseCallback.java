/*
 * Connects the download cancel to the UI. When the cancel completes, it posts
 * DownloadStopRunnable3 to the activity's handler instead of changing views here.
 */
package com.lantano;

import com.lantano.utils.DownloadCallback;

final class DownloadPauseCallback implements DownloadCallback {
	final ContinueDownloadListener listener;

	DownloadPauseCallback(ContinueDownloadListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void onCompleted() {
		this.listener.activity.handler.post(new DownloadStopRunnable3(this));
	}

}
