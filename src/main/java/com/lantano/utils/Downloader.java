/*
 * Downloads an app package into the downloads folder and resumes from a partial file. A record of
 * each download is kept in a properties file, so interrupted downloads can be listed again later.
 * A constructor first checks whether the same request is already active or the finished .apk
 * already exists; if neither, start adds the object to the static activeTasks list and runs a
 * DownloadTask on a new thread. Progress, completion and errors go out to up to three listeners.
 * cancel either pauses the download and keeps the temp file for resume, or discards the record and
 * the file.
 */
package com.lantano.utils;

import android.os.Handler;

import com.lantano.model.AppInfo;
import com.lantano.model.AppItem;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

public final class Downloader {
	/**
	 * One properties file holds a record per download, keyed by the app id; saveRecord writes it
	 * and loadTaskInfo reads it back.
	 */
	static String downloadRecordPath = StorageUtils.messagesPath
			+ "downloadrecord.xml";
	HttpURLConnection connection;
	InputStream inputStream = null;
	public Handler mainHandler = new Handler();
	public long savedSize;
	OutputStream outputStream;
	int progressPercent;
	AppInfo taskInfo = null;
	long totalBytes;
	public File targetFile;
	/**
	 * A download in progress is stored as fileKey plus this extension; the finished one is fileKey
	 * plus .apk.
	 */
	static String tempSuffix = "yizutmp";
	static String sessionCookieName = "ASP.NET_SessionId";
	static String authCookieName = "ASP.NET_Auth";
	boolean canResume = false;
	public String cacheKey;
	boolean stopped = false;
	DownloadListener secondaryListener;
	DownloadListener tertiaryListener;
	DownloadListener primaryListener;
	String requestKey = "";
	long lastSaved = 0L;
	private Thread worker;
	private String sourceUrl = "";
	private String fileKey = "";
	DownloadCallback callback;
	boolean skipNextCallback = false;
	/**
	 * Shared by every Downloader: findActiveTask and isAlreadyDownloaded search it by requestKey,
	 * and start appends to it.
	 */
	public static ArrayList activeTasks = null;
	private String resumeMarker = null;
	boolean started = true;
	boolean cancelled = false;
	boolean finished = false;

	// 从记录中读取当前下载的状况
	public static AppInfo loadTaskInfo(String mKey) {
		AppInfo task = null;
		PersistentProperties properties = PersistentProperties
				.open(Downloader.downloadRecordPath);
		Object obj = properties.get(mKey);
		if (obj != null) {
			// Record fields are 0 total size, 1 file key, 2 name, 3 icon, 4 version name, 5
			// package, 6 version code; split drops the empty part after the trailing separator.
			String[] parts = obj.toString().split("@@");
			String mKey2 = parts[1];
			// Null is returned when there is no record, when a download for the stored file key is
			// active, or when its temp file is gone.
			if (Downloader.findActiveTask(mKey2) == null) {
				File file = new File(StorageUtils.downloadsPath + mKey2 + "."
						+ tempSuffix);
				if (file.exists()) {
					task = new AppInfo();
					task.totalSize = Long.parseLong(parts[0]);
					task.id = mKey;
					task.name = parts[2];
					task.iconUrl = parts[3];
					task.versionName = parts[4];
					task.packageName = parts[5];
					task.versionCode = Integer.parseInt(parts[6]);
					task.file = file;
					task.status = AppInfo.STATE_ERROR;
					// Percent done from the partial file: 3,000,000 of 12,000,000 bytes gives 25;
					// a stored total of zero throws ArithmeticException.
					task.rank = (int) (file.length() * 100L / task.totalSize);
				}
			}
		}
		return task;
	}

	void postResult(final AppInfo appInfo) {
		// Nothing is posted without an app context or task info; otherwise DownloadDoneToast runs
		// on mainHandler's thread.
		if(appInfo==null||AppUtils.appContext==null) return;
		mainHandler.post(new DownloadDoneToast(this,appInfo));
	}

	// 将下载进度分发给各监听器
	void notifyProgress(long downloaded, long total, float rate, int percent) {
		if (primaryListener != null) {
			primaryListener.onProgress(downloaded, total, rate, percent);
		}
		if (secondaryListener != null) {
			secondaryListener.onProgress(downloaded, total, rate, percent);
		}
		if (tertiaryListener != null) {
			tertiaryListener.onProgress(downloaded, total, rate, percent);
		}
	}

	// 将下载好的文件分发给各监听器
	void notifyFileReady(File file) {
		if (primaryListener != null) {
			primaryListener.onFinished(file);
		}
		if (secondaryListener != null) {
			secondaryListener.onFinished(file);
		}
		if (tertiaryListener != null) {
			tertiaryListener.onFinished(file);
		}
	}

	// 有消息时可以继续下载;由cancel引起的一次回调会被跳过
	void notifyError(String message) {
		// A null message means the failure cannot be resumed, and listeners receive an empty
		// string; any non-null message allows resume.
		if (message == null) {
			message = "";
			canResume = false;
		} else {
			canResume = true;
		}
		// cancel sets this flag, so the next failure after a cancel is swallowed once instead of
		// reaching the listeners.
		if (skipNextCallback) {
			skipNextCallback = false;
		} else {
			if (primaryListener != null) {
				primaryListener.onFailed(message);
			}
			if (secondaryListener != null) {
				secondaryListener.onFailed(message);
			}
			if (tertiaryListener != null) {
				tertiaryListener.onFailed(message);
			}
		}
	}

	// 以"@@"分隔,记录总大小,文件key,名称,图标,版本名,包名和版本号
	static void saveRecord(String fileKey, AppInfo info) {
		PersistentProperties.open(downloadRecordPath).putAndSave(info.id,
				info.totalSize + "@@" + fileKey + "@@" + info.name + "@@"
						+ info.iconUrl + "@@" + info.versionName + "@@"
						+ info.packageName + "@@" + info.versionCode + "@@");
	}

	// 在正在进行的请求中按key查找
	public static Downloader findActiveTask(String key) {
		if (activeTasks != null) {
			for (int i = 0; i < activeTasks.size(); i++) {
				if (((Downloader) activeTasks.get(i)).requestKey.equals(key))
					return (Downloader) activeTasks.get(i);
			}
		}
		return null;
	}

	public final int getProgress() {
		return progressPercent;
	}

	/** False once cancel has stopped the transfer, until resume starts it again. */
	public final boolean isRunning() {
		return started;
	}

	public final AppInfo getTaskInfo() {
		return taskInfo;
	}

	/**
	 * Restarts with the stored url, keys, primary listener and resume marker. canResume is cleared
	 * first, so a second call returns false until another error or pause sets it again.
	 */
	public final boolean resume() {
		if (canResume) {
			canResume = false;
			start(sourceUrl, cacheKey, fileKey, primaryListener, requestKey,
					resumeMarker);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * With flag false the download is paused: the record and temp file stay, and resume works.
	 * With flag true it is discarded: listeners are dropped, the record is removed and the temp
	 * file deleted, so resume returns false. Either way the result is true.
	 */
	public final boolean cancel(boolean flag, DownloadCallback downloadcallback) {
		callback = downloadcallback;
		started = false;
		if (!flag) {
			skipNextCallback = true;
			canResume = true;
		} else {
			skipNextCallback = true;
			canResume = false;
		}
		if (flag) {
			primaryListener = null;
			secondaryListener = null;
			tertiaryListener = null;
			PersistentProperties.open(downloadRecordPath).removeAndSave(
					requestKey);
			File file = new File(StorageUtils.downloadsPath + fileKey + "."
					+ tempSuffix);
			if (file.exists()) {
				file.delete();
			}
		}
		return true;
	}

	public final void setPrimaryListener(DownloadListener downloadlistener) {
		primaryListener = null;
		primaryListener = downloadlistener;
	}

	public final void setSecondaryListener(DownloadListener downloadlistener) {
		secondaryListener = null;
		secondaryListener = downloadlistener;
	}

	final void notifyFinished() {
		if (primaryListener != null) {
		}
		if (secondaryListener != null) {
		}
		if (tertiaryListener != null) {
		}
	}

	public static ArrayList loadAllTaskInfos() {
		ArrayList infos = null;
		AppInfo appinfo;
		PersistentProperties properties = PersistentProperties.open(downloadRecordPath);
		 for (Iterator num_id = properties.keySet().iterator();num_id.hasNext();){
			 appinfo = Downloader.loadTaskInfo(num_id.next().toString());
	        // The list is created only when the first record loads, so the result is null rather
	        // than empty when none does.
	        if(infos==null&&appinfo!=null) infos = new ArrayList();
	        if(appinfo!=null)
	        infos.add(appinfo);
		 }
		
		return infos;
	}

	// 新建一个下载请求,若文件尚未下载,则在构造函数中开始下载

	public Downloader(String url, String key, String packageName,
			DownloadListener listener, String msgKey, AppItem appitem,
			String newUrl) {
		if (appitem != null) {
			taskInfo = new AppInfo();
			taskInfo.name = appitem.name;
			taskInfo.packageName = appitem.packageName;
			taskInfo.iconUrl = appitem.icon;
			taskInfo.id = appitem.appId;
			taskInfo.versionName = appitem.versionName;
			taskInfo.versionCode = appitem.versionCode;
			taskInfo.status = AppInfo.STATE_PENDING;
		}
		if (!isAlreadyDownloaded(packageName, listener, msgKey)){
			// 开始下载
			if (newUrl != null)
				resumeMarker = newUrl;
			start(url, key, packageName, listener, msgKey, newUrl);
		}
	}

	public Downloader(String url, String key, String fileKey,
			DownloadListener listener, String msgKey, AppInfo appinfo,
			String newUrl) {
		taskInfo = appinfo;
		if (appinfo != null) {
			taskInfo.status = AppInfo.STATE_PENDING;
		}
		if (!isAlreadyDownloaded(fileKey, listener, msgKey)){
			// 尚未下载
			if (newUrl != null)
				resumeMarker = newUrl;
			start(url, key, fileKey, listener, msgKey, newUrl);
		}
	}

	// 开始下载
	private void start(String url, final String key, final String fileKey,
			final DownloadListener listener, final String msgKey,
			final String newUrl) {
		// mainHandler is rebuilt here, which binds it to the looper of the thread that calls start
		// or resume.
		started = true;
		mainHandler = new Handler();
		sourceUrl = url;
		this.fileKey = fileKey;
		final PersistentProperties properties = PersistentProperties
				.open(Downloader.downloadRecordPath);
		final Object obj;
		if (taskInfo == null) {
			obj = null;
		} else {
			obj = properties.get(taskInfo.id);
		}
		if (obj != null) {
			String[] parts = obj.toString().split("@@");
			// When this app already has a record, savedSize takes its first field, the stored
			// total size.
			savedSize = Long.parseLong(parts[0]);
		}
		if (activeTasks == null) {
			activeTasks = new ArrayList();
		}
		requestKey = msgKey;
		cacheKey = key;
		primaryListener = listener;
		activeTasks.add(this);
		// 下载工作线程
		worker = new Thread(new DownloadTask(this, fileKey, properties, obj,
				key, url, newUrl));
		worker.start();

	}

	private boolean isAlreadyDownloaded(final String fileKey,
	final DownloadListener listener, final String pkgName) {
		// 同一请求已在下载中
		if (activeTasks != null) {
			int j = 0;
			do {
				if (j >= activeTasks.size()) {
					break;
				}
				// The third constructor argument is compared with requestKey, so a second request
				// with the same key starts nothing and gets no callback.
				if (((Downloader) activeTasks.get(j)).requestKey.equals(pkgName)) {
					return true;
				}
				j++;
			} while (true);
		}
		final File file = new File(StorageUtils.downloadsPath + fileKey + ".apk");
		// A finished apk is reported to the listener directly from within the constructor, and no
		// thread is started.
		if (file.exists()) {
			// 下载apk存在
			listener.onFinished(file);
			postResult(taskInfo);
			notifyFinished();
			return true;
		} else if (new File(StorageUtils.downloadsPath + fileKey + "."+tempSuffix).exists()) {
			// 存在临时文件

			return false;
		} else {
			// 不存在文件
			return false;
		}
	}
}
