/*
 * Tests rules that TaskDetailActivity enforces before it acts: a download over mobile data needs
 * confirmation, while WIFI starts it at once; and a text step needs the task's app installed and
 * some non-blank text before anything is sent. Tasks are opened through
 * TaskDetailActivityTest.openTask, which hands the item over in SessionPrefs.payload; network
 * state is set on the ConnectivityManager shadow.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.lantano.model.DownloadState;
import com.lantano.utils.SessionPrefs;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailRulesTest {

	@Test
	public void aDownloadOnMobileDataIsAskedForAndWifiStartsItAtOnce() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-rules-1");
		// Without a task handed over, the screen closes.
		SessionPrefs.payload = null;
		// With no payload the activity finishes during create, so no task is shown.
		assertTrue(Robolectric.buildActivity(TaskDetailActivity.class).create().get().isFinishing());

		TaskDetailActivity detail = TaskDetailActivityTest.openTask("103").get();
		detail.b_download.performClick();
		// The confirmation quotes the item's size from the server, so the expected text is built
		// from detail.item.size rather than a literal.
		assertEquals("似乎没有连接WIFI，下载该产品将产生约" + detail.item.size + "的2G/3G流量，继续下载吗？", dialogText());
		clickDialogButton("取消");
		// Runs the main-thread work posted by the dismissal before checking that nothing changed.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("下载安装", detail.b_download.getText().toString());
		// Cancelling leaves the item in STATE_NONE and creates no download task.
		assertEquals(DownloadState.STATE_NONE, detail.item.state);
		assertNull(detail.downLoadTask);

		ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports WIFI as connected, so the next click skips the dialog and goes straight to
		// STATE_DOWNLOADING.
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		detail.b_download.performClick();
		assertEquals(DownloadState.STATE_DOWNLOADING, detail.item.state);
		// Waits until the server's ledger holds entry 1031, showing the server saw the download.
		AppTestSupport.waitForLedger(1031);
	}

	@Test
	public void aTextStepWantsTheAppInstalledAndSomeText() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-rules-2");
		ActivityController<TaskDetailActivity> screen = TaskDetailActivityTest.openTask("104");
		final TaskDetailActivity detail = screen.get();
		// Child 1 of the step list is the text step's row; before the app is installed its button
		// only shows the install prompt.
		detail.ll_task.getChildAt(1).findViewById(R.id.btn0).performClick();
		assertEquals("请先安装此软件", dialogText());

		AppTestSupport.installPackage("com.example.reader", 10);
		// A pause and resume makes the screen check installed packages again.
		screen.pause().resume();
		waitFor("the task seen installed", new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the item records the installed version 10 and the step list has been
				// rebuilt to its two rows.
				return detail.item.position == 10 && detail.ll_task.getChildCount() == 2;
			}
		});
		View write = detail.ll_task.getChildAt(1).findViewById(R.id.btn0);
		write.performClick();
		assertEquals("输入您读的书名", detail.e_editText.getHint().toString());
		// Text of only spaces counts as empty: it is refused with a toast, and the server's
		// uploads list stays empty.
		detail.e_editText.setText("  ");
		clickDialogButton("提交");
		assertEquals("请按要求输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverList("uploads").length());

		detail.e_editText.setText("三体");
		clickDialogButton("提交");
		waitFor("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("提交成功，请等待审核。");
			}
		});
		// The text is the answer to the task's text step: the server credits that step, and the reloaded task shows it done.
		JSONObject sent = serverList("uploads").getJSONObject(0);
		// The upload carries the id of the text step, 1042, which the server then writes to its
		// ledger.
		assertEquals(1042, sent.getInt("step"));
		assertEquals("三体", sent.getString("text"));
		AppTestSupport.waitForLedger(1042);
		clickDialogButton("确定");
		// Confirming the success dialog reloads the task, and the step's row then shows it as
		// done.
		waitFor("the step done", new Callable<Boolean>() {
			public Boolean call() {
				return AppTestSupport.texts(detail.ll_task.getChildAt(1)).contains("√");
			}
		});
	}
}
