/*
 * Drives the download manager on a fresh server, with no downloaded packages and one installed app
 * that is as new as the server's, and checks the toast each tab shows when it has nothing to act
 * on. The manager is opened and its tabs switched through DownloadListActivityTest's helpers, and
 * the device state is set with rooted. tearDown calls rooted(false, false) after every test, so
 * the rooted(true, false) state does not carry into later tests.
 */
package com.lantano;

import static com.lantano.DownloadListActivityTest.clickTab;
import static com.lantano.DownloadListActivityTest.rooted;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.lantano.utils.StorageUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadListPromptsTest {

	@After
	public void tearDown() throws Exception {
		rooted(false, false);
	}

	/**
	 * getTextOfLatestToast gives a CharSequence, so toString lets assertEquals compare it with a
	 * String literal.
	 */
	static String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	@Test
	public void withNothingToActOnTheManagerSaysSo() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("prompts-1");
		// Empties the downloads directory so the download tab has no package to list; listFiles
		// returns null if the directory is missing, and the loop would then throw.
		for (File f : new File(StorageUtils.downloadsPath).listFiles())
			f.delete();
		// Only an app as new as the server's is installed, on a phone without root.
		AppTestSupport.installPackage("com.example.blocks", 14);
		rooted(true, false);
		DownloadListActivity manager = DownloadListActivityTest.openManager();
		// The manager fills its lists asynchronously, so the test waits until the installed tab
		// (index 1) holds its single row before reading the toast.
		AppTestSupport.waitFor("the installed app", () -> manager.tabs.get(1).listView.getChildCount() == 1);
		assertEquals("暂时没有可更新的软件", toast());

		clickTab(manager, "下载");
		assertEquals("没有找到已下载的安装包", toast());
		manager.actionButton.performClick();
		assertEquals("请选择要删除的安装包", toast());

		// Without root, installed apps are not ticked for uninstalling: no button for it.
		clickTab(manager, "已安装");
		assertEquals(View.GONE, manager.actionButton.getVisibility());
		// Tapping the row must leave its selected flag false.
		manager.tabs.get(1).listView.getChildAt(0).findViewById(R.id.list_item_layout).performClick();
		assertEquals(false, manager.tabs.get(1).listItems.get(0).selected);
	}
}
