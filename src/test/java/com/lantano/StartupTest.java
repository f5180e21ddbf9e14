/*
 * Tests the app's launch path under Robolectric: the launcher intent opens a splash, which hands
 * on either to the first-run gallery or to SlideMainActivity, and first asks about any newer
 * client the stub server offers. Each test drives the app screen by screen, opening the intent the
 * previous screen started, as read by nextStarted or the shadow's getNextStartedActivity. Two
 * pieces of process-wide state are changed and then restored in finally blocks so that later tests
 * see the defaults: ApiClient.apiBaseUrl, and the "lantano.seed" system property that seedUpdate
 * sets.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.freshServer;
import static com.lantano.AppTestSupport.laterOpen;
import static com.lantano.AppTestSupport.launcher;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the splash from the manifest's launcher intent, the first-run gallery, the update check. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	/**
	 * Class name that started intents are compared against wherever a step should lead to the main
	 * screen.
	 */
	static final String MAIN = SlideMainActivity.class.getName();

	@Test
	public void firstOpenShowsTheGalleryAndItsLastPageTheMainScreen() throws Exception {
		freshServer();
		Activity splash = open(launcher());
		// The splash's first started intent decides the path: on a fresh install it is the
		// gallery.
		Intent next = nextStarted(splash);
		assertEquals(GalleryNewActivity.class.getName(), next.getComponent().getClassName());
		// The splash finishes as it hands on, so it is not left on the back stack behind the
		// gallery.
		assertTrue(splash.isFinishing());

		Activity gallery = open(next);
		ViewPager pager = (ViewPager) gallery.findViewById(R.id.gallery);
		// Jumps to the last page; with a count of n pages that is index n - 1, and its button only
		// exists once the pager has built that page, hence the wait before the click.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		waitFor("the last page's button", () -> gallery.findViewById(R.id.btn0) != null);
		gallery.findViewById(R.id.btn0).performClick();
		// Leaving the gallery both starts the main screen and finishes the gallery.
		assertEquals(MAIN, shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.isFinishing());
		// The gallery is shown once: the next open goes on to the main screen.
		assertEquals(MAIN, nextStarted(open(launcher())).getComponent().getClassName());
	}

	@Test
	public void laterOpenGoesToTheMainScreenWithTheUsersAccount() throws Exception {
		freshServer();
		// This phone is the one the seeded user 10001 (蚁小兵, 12000 coins, 3 underlings) signed up on.
		Activity main = laterOpen("a0000000000001");
		waitFor("the user tile", () -> main.findViewById(R.id.layout_info_area_info_text4) != null
				&& text(main, R.id.layout_info_area_info_text4).length() > 0);
		// Name and coins come from the server record rather than literals, so the check follows
		// the seed; the id and the underling count are fixed.
		JSONObject user = serverUser(10001);
		assertEquals(user.getString("name"), text(main, R.id.layout_info_area_info_text0));
		assertEquals("10001", text(main, R.id.layout_info_area_info_text1));
		// The coin count is shown with the unit appended, e.g. 12000 becomes "12000蚁币".
		assertEquals(user.getInt("coins") + "蚁币", text(main, R.id.layout_info_area_info_text4));
		assertEquals("3蚁兵", text(main, R.id.layout_info_area_info_text5));
	}

	@Test
	public void aNewerVersionOnTheServerAsksToUpdateFirst() throws Exception {
		freshServer();
		// Marks the first open as done, so declining the dialog leads to the main screen and not
		// to the gallery.
		SessionPrefs.putStringPref(RuntimeEnvironment.getApplication(), SplashNewActivity.firstOpenKey, "1");
		// Replaces the seed's version 1 optional update with version 2, which is what makes the
		// splash ask.
		seedUpdate("\"versionCode\": 2, \"versionName\": \"2.0\", \"forceUpdate\": false");
		Activity splash = open(launcher());
		waitForUpdateDialog();
		// While the dialog is up the splash has started nothing; it waits for the user's answer.
		assertNull(shadowOf(splash).getNextStartedActivity());
		// Declining an optional update goes on to the main screen.
		clickDialogButton("取消");
		assertEquals(MAIN, nextStarted(splash).getComponent().getClassName());

		// The server still offers version 2, so a second open shows the same dialog again.
		splash = open(launcher());
		waitForUpdateDialog();
		clickDialogButton("确定");
		// Accepting downloads the new client and hands it to the installer.
		Intent install = nextStarted(splash);
		// The intent carries the APK MIME type, and its data path must point to a downloaded,
		// non-empty file at the fixed name in the downloads folder.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
		assertEquals(new File(StorageUtils.downloadsPath + "yizu.apk"), new File(install.getData().getPath()));
		assertTrue(splash.isFinishing());

		// Same version, now forced, which changes only what declining does.
		seedUpdate("\"versionCode\": 2, \"versionName\": \"2.0\", \"forceUpdate\": true");
		splash = open(launcher());
		waitForUpdateDialog();
		clickDialogButton("取消");
		// A forced update declined closes the app.
		assertTrue(splash.isFinishing());
		// Declining a forced update ends the splash without starting the main screen.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void anUnreachableServerIsShownAndClosesTheSplash() throws Exception {
		freshServer();
		String base = ApiClient.apiBaseUrl;
		// Points the client at a local port where no server is expected to listen, so the splash's
		// first request fails.
		ApiClient.apiBaseUrl = "http://127.0.0.1:1";
		try {
			Activity splash = open(launcher());
			// The dialog shows exactly ApiClient.networkErrorMessage, not text built from the
			// exception.
			waitFor("the error", () -> dialogText().equals(ApiClient.networkErrorMessage));
			clickDialogButton("确定");
			assertTrue(splash.isFinishing());
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			// Restored even if an assertion fails, because the field is static and later tests in
			// the same run rely on the stub server's address.
			ApiClient.apiBaseUrl = base;
		}
	}

	/**
	 * Fails with a ClassCastException if the id is not a TextView, and with a NullPointerException
	 * if the view is absent, so callers wait for the view first.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Waits on the release log text, which every seeded update record shares, rather than on the
	 * title, which changes with the version.
	 */
	static void waitForUpdateDialog() throws Exception {
		// The seed's release log, under the title naming the new version.
		waitFor("the update dialog", () -> dialogText().contains("修复已知问题"));
	}

	/** Reseeds the server with its update record changed, through the seed override StubServer reads. */
	static void seedUpdate(String update) throws Exception {
		// Reads the seed from a path relative to the working directory, so the tests must run from
		// the project root.
		String seed = new String(Files.readAllBytes(new File("stubs/server/com/lantano/server/seed.json").toPath()), "UTF-8");
		File file = File.createTempFile("seed", ".json");
		// A plain literal replace: if the seed's spacing or values differ from this text, nothing
		// is replaced, and the assertion after the reset catches it.
		Files.write(file.toPath(), seed.replace("\"versionCode\": 1, \"versionName\": \"1.0\", \"forceUpdate\": false", update).getBytes("UTF-8"));
		// StubServer.reset reads the seed path from this property while it reseeds.
		System.setProperty("lantano.seed", file.getPath());
		try {
			StubServer.reset();
		} finally {
			// Cleared and the temporary file deleted in finally, so later resets go back to the
			// default seed.
			System.clearProperty("lantano.seed");
			file.delete();
		}
		// The serialized state has no spaces after colons, hence "versionCode":2 without the space
		// used in the seed text.
		assertTrue(StubServer.state().contains("\"versionCode\":2"));
	}
}
