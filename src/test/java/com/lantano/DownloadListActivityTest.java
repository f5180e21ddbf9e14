/*
 * Tests the download manager's three tabs: updates, installed apps and downloaded apks. The
 * manager is opened only after InstalledAppsChecker has loaded, as after the main screen's start.
 * Each tab's action button changes with the tab: 删除 deletes ticked apks and 卸载 uninstalls ticked
 * apps. An AppInstallTest instance prepares the device and an apk; its service is stopped after
 * each test. The root answer is set by reflection so AppUtils asks nothing of the system.
 */
package com.lantano;

import static com.lantano.AppInstallTest.rowWith;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.lantano.utils.AppUtils;
import com.lantano.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadListActivityTest {
	/**
	 * Serves as the device helper: setUp returns the prepared apk, and stopService ends what setUp
	 * started.
	 */
	final AppInstallTest device = new AppInstallTest();

	/** The phone is rooted or not: AppUtils asks the system's id command once, and keeps the answer. */
	static void rooted(boolean asked, boolean rooted) throws Exception {
		// rootChecked takes the asked flag, so with true AppUtils uses the rooted value as already
		// known, and with false it will ask again.
		for (String name : new String[] {"rootChecked", "rooted"}) {
			Field field = AppUtils.class.getDeclaredField(name);
			field.setAccessible(true);
			field.setBoolean(null, name.equals("rooted") ? rooted : asked);
		}
	}

	@After
	public void tearDown() throws Exception {
		device.stopService();
		rooted(false, false);
	}

	/** Opens the download manager after the main screen's start has sent the installed apps. */
	static DownloadListActivity openManager() throws Exception {
		final Context app = RuntimeEnvironment.getApplication();
		InstalledAppsChecker.getInstance(app).fetchApps(null);
		// Without this wait the updates tab could open before the installed apps are known, and
		// show no update.
		waitFor("the update check", () -> InstalledAppsChecker.getInstance(app).isLoaded());
		return (DownloadListActivity) AppTestSupport.open(new Intent(app, DownloadListActivity.class));
	}

	static void clickTab(DownloadListActivity manager, String title) {
		// The tab bar's first child holds one view per tab; the one whose text is the title gets
		// the click on its own first child.
		ViewGroup bar = (ViewGroup) ((ViewGroup) manager.tabBar).getChildAt(0);
		for (int i = 0; i < bar.getChildCount(); i++)
			if (AppTestSupport.texts(bar.getChildAt(i)).equals("[" + title + "]"))
				((ViewGroup) bar.getChildAt(i)).getChildAt(0).performClick();
	}

	/**
	 * Waits until the row with the text is present or gone, as there says.
	 */
	static void waitForRow(String what, final ListView list, final String text, final boolean there) throws Exception {
		waitFor(what, new Callable<Boolean>() {
			public Boolean call() {
				return (rowWith(list, text) != null) == there;
			}
		});
	}

	@Test
	public void listsUpdatesInstalledAndDownloadedAppsAndActsOnThem() throws Exception {
		File apk = device.setUp("manager-1", false);
		rooted(true, true);
		Context app = RuntimeEnvironment.getApplication();
		AppTestSupport.installPackage("com.example.weather", 20);
		// The second number is shown with a dot before its last digit: 14 as "1.4" and 20 as
		// "2.0", as the rows below show.
		AppTestSupport.installPackage("com.example.blocks", 14);
		DownloadListActivity manager = openManager();
		ListView updates = manager.tabs.get(0).listView, installed = manager.tabs.get(1).listView, downloads = manager.tabs.get(2).listView;
		waitForRow("the update", updates, "[晴雨天气][版本：2.0->3.0]", true);
		waitForRow("the installed apps", installed, "[com.example.blocks][版本：1.4]", true);
		waitForRow("the downloaded apk", downloads, "[安装]", true);

		// An update downloads, then installs; once installed it is no longer offered.
		rowWith(updates, "晴雨天气").findViewById(R.id.rightbtn).performClick();
		// The update downloads to the downloads folder under the package name, and the install
		// then starts on that file.
		assertEquals(Uri.fromFile(new File(StorageUtils.downloadsPath + "com.example.weather.apk")), nextStarted(manager).getData());
		// Once version 30 is installed, the 3.0 update is no longer newer, so its row goes.
		AppTestSupport.installPackage("com.example.weather", 30);
		waitForRow("the update to go", updates, "晴雨天气", false);

		// Both apks are listed once the tab is shown again; the app's apk installs, or is deleted.
		clickTab(manager, "下载");
		assertEquals("删除", manager.actionButton.getText().toString());
		final ListView list = downloads;
		// Two rows: the app's apk from setUp and the update's apk downloaded above.
		waitFor("both apks", new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2;
			}
		});
		View row = downloads.getChildAt(0);
		// The rows' order is not fixed, so the row is picked by its tag, the index of its item
		// whose file is the app's apk.
		if (!manager.tabs.get(2).listItems.get((Integer) row.getTag()).file.equals(apk))
			row = downloads.getChildAt(1);
		row.findViewById(R.id.rightbtn).performClick();
		assertEquals(Uri.fromFile(apk), nextStarted(manager).getData());
		// The tap ticks the row, so the action button deletes that apk only.
		row.findViewById(R.id.list_item_layout).performClick();
		manager.actionButton.performClick();
		assertFalse(apk.exists());
		waitFor("the apk to go", new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 1;
			}
		});

		// Installed apps ticked are uninstalled.
		clickTab(manager, "已安装");
		assertEquals("卸载", manager.actionButton.getText().toString());
		assertEquals(View.VISIBLE, manager.actionButton.getVisibility());
		rowWith(installed, "com.example.blocks").findViewById(R.id.list_item_layout).performClick();
		manager.actionButton.performClick();
		// Uninstalling starts an intent for the ticked package; deletePackage then plays the
		// user's confirmation.
		assertEquals("package:com.example.blocks", nextStarted(manager).getDataString());
		shadowOf(app.getPackageManager()).deletePackage("com.example.blocks");
		waitForRow("the uninstalled app to go", installed, "com.example.blocks", false);
	}

	@Test
	public void aTappedUpdateWithALogStaysTicked() throws Exception {
		device.setUp("manager-2", false);
		rooted(true, true);
		AppTestSupport.installPackage("com.example.weather", 20);
		DownloadListActivity manager = openManager();
		ListView updates = manager.tabs.get(0).listView;
		waitForRow("the update", updates, "[晴雨天气][版本：2.0->3.0]", true);
		// The seed gives the weather update the log "新增空气质量": the tap ticks the row and keeps it selected.
		rowWith(updates, "晴雨天气").findViewById(R.id.list_item_layout).performClick();
		// The tapped row must stay ticked on screen and in the tab's item.
		assertTrue(((CheckBox) rowWith(updates, "晴雨天气").findViewById(R.id.checkbox)).isChecked());
		assertTrue(manager.tabs.get(0).listItems.get(0).selected);
	}
}
