/*
 * Robolectric tests of installing an apk that is already downloaded. setUp logs the device on,
 * sets the root-install flags, writes the server's apk for app 1 into the emptied downloads
 * folder, clears earlier pending package reports and OfferManager.instance, and then creates
 * CheckAppService. stopService shuts down that service's scheduler after each test. One test
 * follows install, launch and uninstall through the detail page and the download manager, waiting
 * for the ledger step each action earns. The other test allows root installs and checks that the
 * app falls back to the system installer.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.lantano.offers.OfferManager;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.PkgState;
import com.lantano.utils.ApiClient;
import com.lantano.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppInstallTest {
	CheckAppService service;

	/** Signed on, the app's apk downloaded, and the background service (which watches the package manager) running. */
	File setUp(String androidId, boolean rootInstalls) throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon(androidId);
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		SettingsActivity.setFlag(rootInstalls, SettingsActivity.yizuRootKey);
		for (File f : new File(StorageUtils.downloadsPath).listFiles())
			f.delete();
		File apk = new File(StorageUtils.downloadsPath + "com.example.notes.apk");
		FileOutputStream out = new FileOutputStream(apk);
		// Copies the served apk into place, so the detail page finds it downloaded and offers to
		// install it.
		out.write(AppDownloadTest.read(new URL(ApiClient.apiBaseUrl + "/client/apps/1/download").openStream()));
		out.close();
		// Nothing left waiting by earlier tests' screens reports for this one.
		PkgState.clearPending();
		// Clears the OfferManager instance that an earlier test may have left set.
		OfferManager.instance = null;
		service = Robolectric.buildService(CheckAppService.class).create().get();
		return apk;
	}

	@After
	public void stopService() {
		if (service != null)
			service.scheduler.shutdownNow();
	}

	/**
	 * Looks only at the rows the ListView has laid out. It matches text anywhere in a row's
	 * bracketed texts and returns null when no row matches.
	 */
	static View rowWith(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (texts(list.getChildAt(i)).contains(text))
				return list.getChildAt(i);
		return null;
	}

	@Test
	public void installsOpensAndUninstallsTheApp() throws Exception {
		File apk = setUp("install-1", false);
		final AppDetailActivity detail = AppDetailActivityTest.openDetail("1");
		// The apk is present and the package is not installed, so the button offers the install.
		assertEquals("安装", detail.downloadButton.getText().toString());
		detail.downloadButton.performClick();
		Intent installer = nextStarted(detail);
		assertEquals(Uri.fromFile(apk), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());

		// Stands in for the installer finishing. The service sees the package and the button turns
		// to 打开.
		AppTestSupport.installPackage("com.example.notes", 21);
		waitFor("the installed state", new Callable<Boolean>() {
			public Boolean call() {
				return detail.downloadButton.getText().toString().equals("打开");
			}
		});
		AppTestSupport.waitForLedger(1012);

		detail.downloadButton.performClick();
		Intent launch = nextStarted(detail);
		assertEquals("com.example.notes.MainActivity", launch.getComponent().getClassName());
		assertEquals("正在启动《随手记事》", ShadowToast.getTextOfLatestToast().toString());
		AppTestSupport.waitForLedger(1013);

		// The download manager lists it installed, and uninstalls it.
		Context app = RuntimeEnvironment.getApplication();
		DownloadListActivity manager = (DownloadListActivity) AppTestSupport.open(new Intent(app, DownloadListActivity.class));
		// Tab 1 of the download manager is the list of installed apps.
		final ListView installed = manager.tabs.get(1).listView;
		waitFor("the installed list", new Callable<Boolean>() {
			public Boolean call() {
				return rowWith(installed, "com.example.notes") != null;
			}
		});
		rowWith(installed, "com.example.notes").findViewById(R.id.rightbtn).performClick();
		// The row's right button asks the system to delete the package, through ACTION_DELETE on
		// its package URI.
		Intent uninstall = nextStarted(manager);
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.notes", uninstall.getDataString());
		// Stands in for the user confirming the uninstall. The service should then drop the row.
		shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
		waitFor("the row to go", new Callable<Boolean>() {
			public Boolean call() {
				return rowWith(installed, "com.example.notes") == null;
			}
		});
	}

	@Test
	public void aRootInstallThatFailsFallsBackToTheSystemInstaller() throws Exception {
		// Installs through pm are allowed; this host's pm cannot install, as on a phone where su is refused.
		File apk = setUp("install-2", true);
		AppDetailActivity detail = AppDetailActivityTest.openDetail("1");
		detail.downloadButton.performClick();
		Intent installer = nextStarted(detail);
		assertEquals(Uri.fromFile(apk), installer.getData());
		// The failed root install shows this toast, and the system installer is started on the
		// same apk.
		assertEquals("安装《随手记事》失败", ShadowToast.getTextOfLatestToast().toString());
	}
}
