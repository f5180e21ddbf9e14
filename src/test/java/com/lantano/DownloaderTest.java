/*
 * Exercises AppActions.startDownload and the detail page's download button against the test
 * server. download starts a download with an Outcome listener and returns at once. Callers either
 * poll Outcome's fields with waitFor or, when the download is answered at once, assert on them
 * straight away. Each test clears the downloads directory first, so a leftover apk cannot turn a
 * download into an immediate hand-over.
 */
package com.lantano;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.os.Environment;

import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.Downloader;
import com.lantano.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	/** What a download tells its listener. */
	static final class Outcome implements DownloadListener {
		volatile String failed;
		volatile File file;

		public void onProgress(long total, long done, float speed, int percent) {
		}

		public void onFinished(File file) {
			this.file = file;
		}

		public void onFailed(String message) {
			failed = message;
		}
	}

	/**
	 * Builds the item with AppDownloadTest.app and starts a download of the given kind ("apps" or
	 * "tasks") under the application context. The returned Outcome fills in later, or is already
	 * filled when an apk exists.
	 */
	static Outcome download(String kind, String id, String packageName) {
		Outcome outcome = new Outcome();
		AppActions.startDownload(RuntimeEnvironment.getApplication(), AppDownloadTest.app(id, packageName), kind, outcome);
		return outcome;
	}

	@Test
	public void aDownloadThatCannotBeHadSaysWhyAndADownloadedApkIsNotFetchedAgain() throws Exception {
		AppTestSupport.freshServer();
		StorageUtils.createDirectories();
		for (File f : new File(StorageUtils.downloadsPath).listFiles())
			f.delete();

		// A task with no apk (a web task): the server has nothing to send.
		final Outcome missing = download("tasks", "201", "com.example.none");
		waitFor("the failure", () -> missing.failed != null);
		assertEquals("文件下载失败，请检查网络连接是否正常", missing.failed);
		assertFalse(new File(StorageUtils.downloadsPath + "com.example.none.apk").exists());
		// After the failure, the stored task list is expected to be null.
		assertNull(Downloader.loadAllTaskInfos());

		// No storage to write to.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		final Outcome unmounted = download("apps", "2", "com.example.weather");
		waitFor("the failure", () -> unmounted.failed != null);
		assertEquals("文件下载失败，请检查存储设备是否正常", unmounted.failed);
		// Storage is mounted again before the next step, which writes an apk into it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		// An apk already there is handed over at once, with no download started.
		File apk = new File(StorageUtils.downloadsPath + "com.example.notes.apk");
		FileOutputStream out = new FileOutputStream(apk);
		// The 100 bytes are checked again at the end, which shows the existing file was not
		// replaced by a new download.
		out.write(new byte[100]);
		out.close();
		Outcome there = download("apps", "1", "com.example.notes");
		// Asserted without waitFor: an existing apk reaches onFinished during the startDownload
		// call itself.
		assertEquals(apk, there.file);
		assertNull(Downloader.findActiveTask("com.example.notes"));
		assertEquals(100, apk.length());
	}

	@Test
	public void onMobileDataTheDetailPageDownloadsOnlyAfterTheUsersYes() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("mobile-1");
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		for (File f : new File(StorageUtils.downloadsPath).listFiles())
			f.delete();
		AppDetailActivity detail = AppDetailActivityTest.openDetail("1");
		assertEquals("下载安装", detail.downloadButton.getText().toString());
		detail.downloadButton.performClick();
		// On the test device's network, the first click asks the user to confirm mobile data use
		// and quotes the app's size. Cancelling must leave no active task.
		assertEquals("似乎没有连接WIFI，下载该产品将产生约" + detail.app.size + "的2G/3G流量，继续下载吗？", AppTestSupport.dialogText());
		AppTestSupport.clickDialogButton("取消");
		assertNull(Downloader.findActiveTask("com.example.notes"));

		detail.downloadButton.performClick();
		AppTestSupport.clickDialogButton("确定");
		// After confirming, the next intent started by the detail page carries the Uri of the apk
		// file in the downloads directory.
		assertEquals(Uri.fromFile(new File(StorageUtils.downloadsPath + "com.example.notes.apk")), AppTestSupport.nextStarted(detail).getData());
	}
}
