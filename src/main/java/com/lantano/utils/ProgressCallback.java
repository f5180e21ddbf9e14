/*
 * Batch progress: BatchInstallTask calls onProgress with each item's index before running its
 * command.
 */
package com.lantano.utils;

public interface ProgressCallback {

	void onProgress(int index);

	void onMessage(String s);
}
