/*
 * Runs one HTTP download into a temporary file in the downloads directory, sharing all of its
 * state through fields of the Downloader it was built with (connection, streams, sizes and the
 * started, stopped and finished flags) and reporting through that Downloader's notify methods. If
 * the Downloader already holds a nonzero lastSaved, it asks for the remaining range and appends to
 * the file; otherwise it writes the file from the start. Data is read in 2048-byte chunks, and
 * progress and speed are sampled periodically instead of on every chunk. On completion the
 * temporary suffix is dropped, the saved record is removed and the file is announced. The finally
 * block runs cleanup and removal from activeTasks on every exit, including the early returns.
 */
package com.lantano.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadTask implements Runnable {
	final Downloader manager;
	private final String fileName;
	private final PersistentProperties scheduler;
	private final Object resumeToken;
	private final String url;
	private final String method;
	private final String referer;
	/**
	 * Speed in bytes per second, last computed at the end of a sampling window.
	 */
	float speed;
	long startTime;
	/**
	 * A sampling window is bounded by these byte counts and timestamps, both measured from the
	 * start of this request.
	 */
	long windowEndBytes;
	long windowStartTime;
	long windowEndTime;
	long windowStartBytes;
	/**
	 * Both counters run up to 60, so speed and progress are each refreshed once every 61 chunks.
	 */
	int sampleInterval;
	int progressInterval;
	int sampleCounter;
	int progressCounter;

	DownloadTask(Downloader downloader, String fileName,
			PersistentProperties scheduler, Object resumeToken, String url,
			String method, String referer) {
		this.manager = downloader;
		this.fileName = fileName;
		this.scheduler = scheduler;
		this.resumeToken = resumeToken;
		this.url = url;
		this.method = method;
		this.referer = referer;
		this.speed = 0F;
		this.windowEndBytes = 0L;
		this.windowStartBytes = 0L;
		this.sampleInterval = 60;
		this.progressInterval = 60;
		this.sampleCounter = 0;
		this.progressCounter = 0;
	}

	@Override
	public final void run() {
		// Cleared first so that the cleanup in finally never sees streams from an earlier run.
		manager.connection = null;
		manager.inputStream = null;
		File file = new File(StorageUtils.downloadsPath + fileName + "."
				+ Downloader.tempSuffix);
		manager.targetFile = file;
		try {
			// A missing temporary file means there is no partial data, so the saved record for
			// requestKey is dropped and a new empty file is created, but only when external
			// storage is mounted.
			if (!file.exists()) {
				scheduler.removeAndSave(manager.requestKey);
				if (!StorageUtils.isExternalStorageMounted()) {
					manager.notifyError("文件下载失败，请检查存储设备是否正常");
					return;
				}
				file.createNewFile();
			} else if (resumeToken != null)
				manager.lastSaved = file.length();
			URL targetUrl = new URL(url);
			manager.connection = (HttpURLConnection) targetUrl
					.openConnection();
			// Only a 5000 ms connect timeout is set here; reads have no timeout.
			manager.connection.setConnectTimeout(5000);
			manager.connection.setRequestMethod(method);
			// The Referer and User-Agent headers are sent together, and only when a referer was
			// given.
			if (referer != null) {
				manager.connection.setRequestProperty("Referer", referer);
				manager.connection.setRequestProperty("User-Agent",
						"YizuClient/" + SessionPrefs.VERSION_NAME);
			}
			// Range example: lastSaved 1000 and savedSize 5000 give "bytes=1000-4999"; stopped
			// then means "append" and keeps savedSize as the recorded full size.
			if (manager.lastSaved != 0L) {
				// resuming: keep the recorded total and append to the temp file
				manager.stopped = true;
				manager.connection.setRequestProperty("Range", "bytes="
						+ manager.lastSaved + "-" + (manager.savedSize - 1L));
			}
			if (!ApiClient.useCookieManager) {
				manager.connection
						.setRequestProperty("Cookie",
								Downloader.sessionCookieName + "="
										+ ApiClient.sessionCookie + ";"
										+ Downloader.authCookieName + "="
										+ ApiClient.authCookie);
			}
			manager.connection.connect();
			int responseCode = manager.connection.getResponseCode();
			// 206 is the Partial Content reply to a Range request.
			if (responseCode != 200 && responseCode != 206) {
				manager.notifyError("文件下载失败，请检查网络连接是否正常");
				return;
			}
			// For a ranged request this is only the remaining length, so totalBytes covers this
			// request while savedSize keeps the full file size.
			manager.totalBytes = manager.connection.getContentLength();
			if (!manager.stopped)
				manager.savedSize = manager.totalBytes;
			// A size of zero or less (an unknown length gives -1) ends the task at once;
			// notifyFinished then runs a second time in finally.
			if (manager.savedSize <= 0L) {
				manager.finished = true;
				manager.notifyError(null);
				manager.notifyFinished();
				return;
			}
			if (manager.taskInfo != null) {
				manager.taskInfo.totalSize = manager.savedSize;
				// The record is saved only for new downloads, which have no resume token.
				if (resumeToken == null)
					Downloader.saveRecord(manager.requestKey,
							manager.taskInfo);
			}
			if (manager.stopped) {
				// 在已有基础上，追加下载
				manager.outputStream = new FileOutputStream(file, true);
			} else {
				// 新建立的文件
				manager.outputStream = new FileOutputStream(file);
			}
			manager.inputStream = manager.connection.getInputStream();
			byte[] buffer = new byte[2048];
			startTime = System.currentTimeMillis();
			long totalRead = 0L;
			int bytesRead;
			while ((bytesRead = manager.inputStream.read(buffer)) != -1) {
				// If started has been cleared elsewhere, the loop stops without renaming the file,
				// whereas finished breaks out into the completion path.
				if (!manager.started) {
					return;
				}
				if (manager.finished) {
					break;
				}
				manager.outputStream.write(buffer, 0, bytesRead);
				totalRead += bytesRead;
				if (manager.primaryListener != null
						|| manager.secondaryListener != null
						|| manager.tertiaryListener != null) {
					// Example: a window of 100000 bytes in 500 ms is 200000 B/s, and 1000000 bytes
					// in 10000 ms overall is 100000 B/s, so speed = 0.6×200000 + 0.4×100000 =
					// 160000 B/s.
					if (sampleCounter < sampleInterval) {
						if (sampleCounter == 0) {
							windowStartBytes = totalRead;
							windowStartTime = System.currentTimeMillis();
						}
						sampleCounter++;
					} else {
						sampleCounter = 0;
						windowEndBytes = totalRead;
						windowEndTime = System.currentTimeMillis();
						// weighted mix of the recent window rate and the overall average rate
						speed = (float) ((windowEndBytes - windowStartBytes) * 1000L)
								/ (float) (windowEndTime - windowStartTime)
								* 0.6F
								+ totalRead * 1000L
								/ (windowEndTime - startTime) * 0.4F;
					}
					// Long division truncates before rounding; for example, 1000 saved plus 1500
					// read of 5000 gives 50.
					manager.progressPercent = Math
							.round((manager.lastSaved + totalRead) * 100L
									/ manager.savedSize);
					// Once every byte of this request has arrived, progress is reported regardless
					// of throttling, so listeners see the final count.
					if (totalRead == manager.totalBytes) {
						manager.notifyProgress(manager.savedSize,
								manager.lastSaved + totalRead, speed,
								manager.progressPercent);
						continue;
					}
					// Progress is reported on chunks 1, 62, 123 and so on; the chunk that resets
					// the counter reports nothing.
					if (progressCounter < progressInterval) {
						if (progressCounter == 0) {
							manager.notifyProgress(manager.savedSize,
									manager.lastSaved + totalRead, speed,
									manager.progressPercent);
						}
						progressCounter++;
						continue;
					}
					progressCounter = 0;
				}
			}
			// download completed
			String appFile = file.getPath().replace(
					"." + Downloader.tempSuffix, "");
			// Tasks that carry a package name always end in .apk.
			if (manager.taskInfo != null
					&& manager.taskInfo.packageName != null
					&& !appFile.endsWith(".apk")) {
				appFile += ".apk";
			}
			File fileForNotify = new File(appFile);
			file.renameTo(fileForNotify);
			// The record is removed so that this completed file is not resumed later.
			PersistentProperties.open(Downloader.downloadRecordPath)
					.removeAndSave(manager.requestKey);
			manager.notifyFileReady(fileForNotify);
			manager.postResult(manager.taskInfo);
		} catch (IOException ioe) {
			String errorMessage = ioe.getMessage();
			if (errorMessage == null) {
				errorMessage = ioe.toString();
			}
			// Timeouts and closed sockets are reported as network errors, an early end of stream
			// as a bad file, and "busy" or any other message as a storage problem.
			if (errorMessage.contains("timed out")) {
				manager.notifyError("文件下载失败，请检查网络连接是否正常");
			} else if (errorMessage.contains("busy")) {
				manager.notifyError("文件下载失败，请检查手机存储空间是否足够");
			} else if (errorMessage.contains("Socket closed")) {
				manager.notifyError("文件下载失败，请检查网络连接是否正常");
			} else if (errorMessage.contains("unexpected end of stream")) {
				manager.notifyError("文件下载失败，文件异常");
			} else {
				manager.notifyError("文件下载失败，请检查手机存储空间是否足够");
			}
		} catch (Exception e) {
			// Exceptions other than IOException are reported with an empty message.
			manager.notifyError("");
		} finally {
			manager.notifyFinished();
			try {
				if (manager.inputStream != null) {
					manager.inputStream.close();
				}
				if (manager.outputStream != null) {
					manager.outputStream.close();
				}
				// Any failure while closing or disconnecting is ignored, so the bookkeeping below
				// still runs.
				manager.connection.disconnect();
			} catch (Exception e) {
			}
			Downloader.activeTasks.remove(manager);
			manager.cancelled = true;
			// The callback fires only when started has been cleared, for example after the early
			// return inside the loop.
			if (manager.callback != null && !manager.started) {
				manager.callback.onCompleted();
			}
		}
	}
}
