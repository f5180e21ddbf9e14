/*
 * Tests the settings screen, clearing the image cache and the update check, all reached from the
 * list in the sliding menu's secondary menu. Before each test the server is reset, user 10004 is
 * logged on by device and the main screen is opened. The tests click menu positions 11, 7 and 9 to
 * reach the three features. saved reads the file at SettingsActivity.configPath as XML properties,
 * so the tests can compare what the screen shows with what it wrote, and panelLabel reads row 5's
 * text. The tests check that each setting is saved as it changes and read back by a new screen,
 * and that reusing a row's view leaves another setting unchanged. They also check that the cache
 * is emptied, and that a failed update download closes its dialog.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	SlideMainActivity main;
	ListView menu;

	@Before
	public void openMainScreen() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000004");
		main = (SlideMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class));
		// slidingMenu is a static field on SlideMainActivity, so it is read here only after the
		// main screen has opened.
		menu = (ListView) SlideMainActivity.slidingMenu.getSecondaryMenu().findViewById(R.id.listview);
	}

	static Properties saved() throws Exception {
		Properties file = new Properties();
		try (FileInputStream in = new FileInputStream(SettingsActivity.configPath)) {
			// The settings are stored as XML properties. A missing file throws
			// FileNotFoundException, so a setting must have been saved before this is called.
			file.loadFromXML(in);
		}
		return file;
	}

	static String panelLabel(SettingsActivity screen) {
		// getChildAt needs row 5 to be laid out on screen, as it is in this short list.
		return ((TextView) screen.listView.getChildAt(5).findViewById(R.id.list_item_setting_text)).getText().toString();
	}

	@Test
	public void eachSettingIsSavedAndReadBack() throws Exception {
		// Position 11 of the menu opens the settings screen.
		shadowOf(menu).performItemClick(11);
		Intent intent = nextStarted(main);
		SettingsActivity screen = (SettingsActivity) open(intent);
		// Each check-box row is saved as it changes.
		boolean[] now = new boolean[screen.items.length];
		for (int row = 0; row < now.length; row++) {
			// Type 1 marks check-box rows; the other rows have no box to toggle.
			if (screen.itemTypes[row] != 1)
				continue;
			CheckBox box = (CheckBox) screen.listView.getChildAt(row).findViewById(R.id.list_item_setting_check);
			// The row shows its name, the box beside it.
			View name = screen.listView.getChildAt(row).findViewById(R.id.list_item_setting_text);
			// The name has a real width, and the box starts at or to the right of the name's right
			// edge.
			assertTrue(name.getWidth() > 0 && box.getLeft() >= name.getRight());
			// The click flips the box, so the expected value is the opposite of its current state.
			// The file must hold that value under keys[row] at once.
			now[row] = !box.isChecked();
			box.performClick();
			assertEquals(String.valueOf(now[row]), saved().getProperty(SettingsActivity.keys[row]));
		}
		// Row 5 steps through the start panels.
		String before = panelLabel(screen);
		// Row 5's button moves to the next start panel. The label must change, and the file must
		// hold getFirstListMode under firstListKey.
		screen.listView.getChildAt(5).findViewById(R.id.btn).performClick();
		String after = panelLabel(screen);
		assertNotEquals(before, after);
		assertEquals(String.valueOf(SettingsActivity.getFirstListMode()), saved().getProperty(SettingsActivity.firstListKey));

		// Reopening the same intent gives a new screen, which can only show these values by
		// reading them back from the file.
		SettingsActivity again = (SettingsActivity) open(intent);
		for (int row = 0; row < now.length; row++)
			if (screen.itemTypes[row] == 1)
				assertEquals(now[row], ((CheckBox) again.listView.getChildAt(row).findViewById(R.id.list_item_setting_check)).isChecked());
		assertEquals(after, panelLabel(again));
	}

	@Test
	public void aRowReusedForAnotherSettingLeavesTheOneItShowedAsItWas() throws Exception {
		shadowOf(menu).performItemClick(11);
		SettingsActivity screen = (SettingsActivity) open(nextStarted(main));
		List<Integer> checks = new ArrayList<Integer>();
		for (int row = 0; row < screen.items.length; row++)
			if (screen.itemTypes[row] == 1)
				checks.add(row);
		// Two check-box settings, one on and one off.
		int a = checks.get(0), b = checks.get(1);
		CheckBox boxA = (CheckBox) screen.listView.getChildAt(a).findViewById(R.id.list_item_setting_check);
		CheckBox boxB = (CheckBox) screen.listView.getChildAt(b).findViewById(R.id.list_item_setting_check);
		// Giving the two boxes different states is what lets the test see a's state copied into
		// b's row.
		if (boxA.isChecked() == boxB.isChecked())
			boxB.performClick();
		String shownB = saved().getProperty(SettingsActivity.keys[b]);
		// Scrolled, the list binds setting a into the row that showed b.
		screen.listView.getAdapter().getView(a, screen.listView.getChildAt(b), screen.listView);
		assertEquals(boxA.isChecked(), boxB.isChecked());
		assertEquals(shownB, saved().getProperty(SettingsActivity.keys[b]));
	}

	@Test
	public void clearsTheImageCacheAndChecksForAnUpdate() throws Exception {
		File images = new File(StorageUtils.imagesPath);
		// list() is null while the directory is missing, so both null and empty count as not
		// ready.
		waitFor("the main screen's images", () -> images.list() != null && images.list().length > 0);
		// Earlier screens' images may be there already: the avatar, fetched anew on each open, must have come too.
		waitFor("the avatar", () -> main.findViewById(R.id.avatar_background).getVisibility() == View.VISIBLE);
		shadowOf(menu).performItemClick(7);
		waitFor("the cache cleared", () -> dialogText().startsWith("共清除"));
		assertTrue(dialogText().endsWith("MB缓存，可有感到一丝凉快？"));
		// The clear removed every file in the image directory.
		assertEquals(0, images.list().length);
		clickDialogButton("确定");
		// A second clear finds nothing left, and says so.
		shadowOf(menu).performItemClick(7);
		waitFor("the empty cache", () -> dialogText().equals("貌似删的很干净，已经没什么可删的了。"));
		clickDialogButton("确定");

		shadowOf(menu).performItemClick(9);
		waitFor("the update check", () -> dialogText().equals("已经是最新版本了。"));
		try (Scanner answer = new Scanner(new URL(ApiClient.apiBaseUrl + "/client/update").openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole answer. The server's versionCode
			// equals the app's, which is why the check reports the latest version.
			assertTrue(answer.useDelimiter("\\A").next().contains("\"versionCode\":" + SessionPrefs.VERSION_CODE));
		}
	}

	@Test
	public void aFailedUpdateDownloadClosesTheUpdateDialogAndSaysWhy() throws Exception {
		// An update answer with versionCode 2 and no forced update makes the check offer a
		// download.
		StartupTest.seedUpdate("\"versionCode\": 2, \"versionName\": \"2.0\", \"forceUpdate\": false");
		shadowOf(menu).performItemClick(9);
		StartupTest.waitForUpdateDialog();
		Dialog update = ShadowDialog.getLatestDialog();
		String base = ApiClient.apiBaseUrl;
		// Nothing answers at port 1 on the loopback address, so the download started by the button
		// fails. The finally block puts the base URL back for later calls.
		ApiClient.apiBaseUrl = "http://127.0.0.1:1";
		try {
			clickDialogButton("确定");
			waitFor("the failure", () -> dialogText().startsWith("文件下载失败"));
		} finally {
			ApiClient.apiBaseUrl = base;
		}
		// After the failure, the update dialog has been closed, not left open behind the message.
		assertFalse(update.isShowing());
	}
}
