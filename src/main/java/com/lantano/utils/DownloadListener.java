/*
 * Receives byte-level progress, the finished file, or a failure message.
 */
package com.lantano.utils;

import java.io.File;

public interface DownloadListener {
	void onProgress(long totalBytes, long downloadedBytes, float speed,
			int progressPercent);

	void onFinished(File file);

	void onFailed(String message);
}
