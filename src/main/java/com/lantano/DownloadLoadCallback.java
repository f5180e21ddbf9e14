/*
 * Receives the result of the update-list fetch and posts it to the download screen's handler as a
 * DownloadLoadTask.
 */
package com.lantano;

final class DownloadLoadCallback implements ResultCallback {
	final DownloadTabListener listener;
	
	DownloadLoadCallback(DownloadTabListener listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onResult(boolean result) {
		listener.activity.handler.post(new DownloadLoadTask(this, result));
	}

}
