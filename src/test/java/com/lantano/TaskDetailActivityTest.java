package com.lantano;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.lantano.model.AppItem;
import com.lantano.receiver.CheckAppService;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {

	/** Opens a task as a task list row does: the row's item in SessionPrefs.payload, then the screen; waits for its steps. */
	public static ActivityController<TaskDetailActivity> openTask(String id) throws Exception {
		AppItem item = new AppItem();
		item.appId = id;
		SessionPrefs.payload = item;
		ActivityController<TaskDetailActivity> screen = Robolectric.buildActivity(TaskDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class)).setup();
		final TaskDetailActivity detail = screen.get();
		waitFor("the task's steps", new Callable<Boolean>() {
			public Boolean call() {
				return detail.ll_task.getChildCount() > 1;
			}
		});
		return screen;
	}

	@After
	public void stopService() {
		if (CheckAppService.instance != null)
			CheckAppService.instance.scheduler.shutdownNow();
	}

	@Test
	public void showsTheTaskDownloadsAndInstallsItAndTheServerCreditsTheSteps() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-detail-1");
		int user = Integer.parseInt(SessionPrefs.getUserId(RuntimeEnvironment.getApplication()));
		// The user has been asked about root installs before and said no: the system installer is used.
		SettingsActivity.setFlag(false, SettingsActivity.yizuRootKey);
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		// The task's apk is not downloaded yet (other tests leave it in the downloads folder).
		new File(StorageUtils.downloadsPath + "com.example.notes.apk").delete();
		ActivityController<TaskDetailActivity> screen = openTask("101");
		final TaskDetailActivity detail = screen.get();

		String shown = AppTestSupport.texts(detail.ll_mainArea);
		for (String s : new String[] {"[下载体验随手记事，连续两天打开有奖]", "[1 下载软件]", "[+10蚁币 〇]", "[4 上传截屏  截屏指南]", "[5 次日再体验]", "[+20蚁币]"})
			assertTrue(shown, shown.contains(s));
		assertEquals(5, detail.ll_task.getChildCount());
		assertEquals(3, ((ViewGroup) ((ViewPager) detail.findViewById(R.id.detail_gallery)).getChildAt(0)).getChildCount());
		assertEquals("下载安装", detail.b_download.getText().toString());

		// Download: no WIFI here, so the user confirms the mobile data first.
		detail.b_download.performClick();
		AppTestSupport.clickDialogButton("确定");
		Intent installer = AppTestSupport.nextStarted(detail);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertTrue(installer.getData().getPath().endsWith("/com.example.notes.apk"));
		assertEquals("开始体验", detail.b_download.getText().toString());
		AppTestSupport.waitForLedger(1011);

		// The system installs the package; the app's monitor sees it and reports the install.
		Robolectric.buildService(CheckAppService.class).create();
		AppTestSupport.installPackage("com.example.notes", 21);
		AppTestSupport.waitForLedger(1012);
		waitFor("the install seen", new Callable<Boolean>() {
			public Boolean call() {
				return detail.b_download.getText().toString().equals("继续体验");
			}
		});
		assertEquals(20, AppTestSupport.serverUser(user).getInt("coins"));

		// Back on the screen the steps show as paid, and the button opens the app.
		screen.pause().resume();
		waitFor("the paid steps", new Callable<Boolean>() {
			public Boolean call() {
				return AppTestSupport.texts(detail.ll_task).split("√").length == 3;
			}
		});
		detail.b_download.performClick();
		Intent launch = AppTestSupport.nextStarted(detail);
		assertEquals("com.example.notes", launch.getComponent().getPackageName());
		assertEquals("正在启动《随手记事》", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anOlderInstallIsOfferedTheUpdate() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-detail-2");
		new File(StorageUtils.downloadsPath + "com.example.notes.apk").delete();
		// Version 20 installed, the server has 21: the title button offers the update.
		AppTestSupport.installPackage("com.example.notes", 20);
		TaskDetailActivity detail = openTask("101").get();
		assertEquals("继续体验", detail.b_download.getText().toString());
		assertEquals(View.VISIBLE, detail.b_titleButton.getVisibility());
		assertEquals("下载更新", detail.b_titleButton.getText().toString());
	}
}
