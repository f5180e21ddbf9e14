/*
 * Contract for a single parameterless notification that a download has ended.
 */
package com.lantano.utils;

public interface DownloadCallback {
	public void onCompleted();
}
