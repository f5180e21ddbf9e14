/*
 * Sets the download progress text from one stored snapshot of bytes read, total bytes and rate.
 */
package com.lantano;

import android.widget.TextView;

final class DownloadProgressUpdater implements Runnable {
	private final float speed;
	private final long bytesDone;
	private final TextView progressText;
	private final long totalBytes;
	final DownloadProgressListener owner;

	DownloadProgressUpdater(
			DownloadProgressListener listener, TextView textview, long readSize, long totalSize, float rate) {
		this.owner = listener;
		this.progressText = textview;
		this.bytesDone = readSize;
		this.totalBytes = totalSize;
		this.speed = rate;
	}

	public void run() {
		// Percent uses integer division, and speed is the rate divided by 1000 and then truncated:
		// 512000 of 2048000 bytes at 153600 gives "25%   153KB/S".
		this.progressText.setText(this.bytesDone * 100L / this.totalBytes + "%   "
				+ (int) (this.speed / 1000.0F) + "KB/S");
	}
}
