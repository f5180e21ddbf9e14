/*
 * Robolectric tests of app downloads, run against StubServer. StopAtFirstProgress is passed to
 * AppActions.startDownload as the listener, and on the first progress report it cancels the
 * package's active Downloader task, keeping or discarding what has arrived. stopAtFirstProgress
 * then waits until that task is gone. One test pauses a download part way, resumes it from the
 * detail page through to the installer, compares the file with the served bytes, and then deletes
 * a second download mid-way. The other test downloads from a row of the main apps list.
 */
package com.lantano;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantano.model.AppInfo;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppActions;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.Downloader;
import com.lantano.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppDownloadTest {

	/** The user's hand on the download: at its first progress report, stops it (keeping or discarding what came). */
	static final class StopAtFirstProgress implements DownloadListener {
		final String packageName;
		final boolean discard;
		/**
		 * Stays at -1 until the first report. It is volatile because the test thread polls it
		 * while the callback may run on another thread.
		 */
		volatile int percent = -1;

		StopAtFirstProgress(String packageName, boolean discard) {
			this.packageName = packageName;
			this.discard = discard;
		}

		public void onProgress(long total, long done, float speed, int percent) {
			// Only the first report cancels. Any reports that arrive before the cancel takes
			// effect are ignored.
			if (this.percent < 0) {
				this.percent = percent;
				// With discard false the part file and its task record are kept; with true,
				// nothing of the download is left.
				Downloader.findActiveTask(packageName).cancel(discard, null);
			}
		}

		public void onFinished(File file) {
		}

		public void onFailed(String message) {
		}
	}

	static AppItem app(String id, String packageName) {
		AppItem app = new AppItem();
		app.appId = id;
		app.packageName = packageName;
		app.name = packageName;
		return app;
	}

	static void stopAtFirstProgress(AppItem app, boolean discard) throws Exception {
		final StopAtFirstProgress hand = new StopAtFirstProgress(app.packageName, discard);
		AppActions.startDownload(RuntimeEnvironment.getApplication(), app, "apps", hand);
		final String key = app.packageName;
		waitFor("the download to stop", new Callable<Boolean>() {
			public Boolean call() {
				// Both conditions are needed: a report has come in, and the package no longer has
				// an active task, so the cancel has finished before any files are checked.
				return hand.percent >= 0 && Downloader.findActiveTask(key) == null;
			}
		});
		// A percent below 100 shows the download stopped part way and did not complete.
		assertTrue(hand.percent < 100);
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		// read returns -1 at the end of the stream; a return of 0 would also end the loop.
		for (int n; (n = in.read(b)) > 0;)
			out.write(b, 0, n);
		in.close();
		return out.toByteArray();
	}

	@Test
	public void pausesResumesOnTheDetailPageAndDeletes() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("download-1");
		// Emptying the folder makes the task record read back below the only one there.
		for (File f : new File(StorageUtils.downloadsPath).listFiles())
			f.delete();
		// Asked about root installs before, and said no: the system installer installs.
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);

		// Paused part way: the part stays under the app's folder, with the record of how far it came.
		stopAtFirstProgress(app("1", "com.example.notes"), false);
		// The unfinished download is kept as <package>.yizutmp, next to where the <package>.apk
		// will go.
		File part = new File(StorageUtils.downloadsPath + "com.example.notes.yizutmp");
		assertTrue(part.exists());
		AppInfo saved = (AppInfo) Downloader.loadAllTaskInfos().get(0);
		assertEquals("com.example.notes", saved.packageName);
		// rank holds the percent reached, strictly between 0 and 100 for a paused download.
		assertTrue(saved.rank > 0 && saved.rank < 100);

		// The detail page offers to go on, from there.
		final AppDetailActivity detail = AppDetailActivityTest.openDetail("1");
		assertEquals("继续下载", detail.downloadButton.getText().toString());
		// The progress bar resumes at the saved rank, for example 37 if the pause came at 37%.
		assertEquals(saved.rank, detail.progressBar.getProgress());
		detail.downloadButton.performClick();
		Intent installer = AppTestSupport.nextStarted(detail);
		File apk = new File(StorageUtils.downloadsPath + "com.example.notes.apk");
		assertEquals(Uri.fromFile(apk), installer.getData());
		// Once the download finishes, the part file is gone and the apk takes its place.
		assertFalse(part.exists());
		byte[] served = read(new URL(ApiClient.apiBaseUrl + "/client/apps/1/download").openStream());
		// The resumed file has to match the server's bytes exactly, which shows that the kept part
		// and the rest were joined correctly.
		assertArrayEquals(served, read(new FileInputStream(apk)));
		// The page followed it to its end.
		assertEquals("100%", detail.rightButton.getText().toString());
		assertEquals(DownloadState.STATE_DOWNLOADED, detail.app.state);
		// The download step of the app's task is the user's.
		AppTestSupport.waitForLedger(1011);

		// Deleted while it runs: nothing of it stays.
		stopAtFirstProgress(app("2", "com.example.weather"), true);
		// Because this download was discarded, neither a part file nor an apk remains for the
		// package.
		assertFalse(new File(StorageUtils.downloadsPath + "com.example.weather.yizutmp").exists());
		assertFalse(new File(StorageUtils.downloadsPath + "com.example.weather.apk").exists());
		// With no task records left, loadAllTaskInfos returns null rather than an empty list.
		assertNull(Downloader.loadAllTaskInfos());
	}

	@Test
	public void aMainListRowDownloadsAndOpensTheInstaller() throws Exception {
		AppTestSupport.freshServer();
		SlideMainActivity main = AppTestSupport.laterOpen("download-2");
		new File(StorageUtils.downloadsPath + "com.example.notes.apk").delete();
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		SettingsActivity.setFlag(false, SettingsActivity.yizuRootKey);
		// The apps tab's first page: a half-row of 随手记事, five stars, its button 下载.
		main.findViewById(R.id.bottom_btn1).performClick();
		ArrayList<View> titles = new ArrayList<View>();
		waitFor("the apps list", () -> {
			main.getWindow().getDecorView().findViewsWithText(titles, "随手记事", View.FIND_VIEWS_WITH_TEXT);
			return !titles.isEmpty();
		});
		// The title's parent is the half-row, which holds the rating, the button label and its tap
		// area.
		View half = (View) titles.get(0).getParent();
		assertEquals(5f, ((RatingBar) half.findViewById(R.id.list_item_basic_ratingbar)).getRating(), 0f);
		TextView button = (TextView) half.findViewById(R.id.right_area_text);
		half.findViewById(R.id.right_area).performClick();
		// The label changes as soon as the row is tapped, before any bytes arrive.
		assertEquals("下载中", button.getText().toString());
		// Once downloaded, the installer opens on the apk, the button offers the install, and the download is reported.
		Intent installer = AppTestSupport.nextStarted(main);
		assertEquals(Uri.fromFile(new File(StorageUtils.downloadsPath + "com.example.notes.apk")), installer.getData());
		waitFor("the install button", () -> button.getText().toString().equals("安装"));
		AppTestSupport.waitForLedger(1011);
		// An empty string here means no app dialog is left showing after the download.
		assertEquals("", AppTestSupport.dialogText());
	}
}
