/*
 * Follows an offer through the app monitor. Opening task 102 makes OfferManager hold an
 * ActiveOffer for the blocks game, and CheckAppService then reports the install. Two hand-run
 * checks with the game in the foreground mark it opened and then finished. The ledger entries, the
 * reward toast, the user's coins and the paid steps on the task screen are checked in that order.
 */
package com.lantano.receiver;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.lantano.AppTestSupport;
import com.lantano.TaskDetailActivity;
import com.lantano.TaskDetailActivityTest;
import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.utils.SessionPrefs;

import java.util.Collections;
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
public class OfferStepsTest {

	@After
	public void stopService() {
		// Only a created service has a scheduler to stop; the static interval is set back to 3
		// because the test changes it to 30.
		if (CheckAppService.instance != null)
			CheckAppService.instance.scheduler.shutdownNow();
		CheckAppService.checkIntervalSeconds = 3;
	}

	@Test
	public void theOffersStepsAdvanceAsTheMonitorSeesTheApp() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("offer-steps-1");
		int user = Integer.parseInt(SessionPrefs.getUserId(RuntimeEnvironment.getApplication()));
		// Cleared so the offer read below must be the one that opening this task creates.
		OfferManager.instance = null;
		ActivityController<TaskDetailActivity> screen = TaskDetailActivityTest.openTask("102");
		final ActiveOffer offer = OfferManager.instance.offer;
		assertEquals("com.example.blocks", offer.packageName);
		assertEquals(60, offer.duration);
		assertEquals("10", offer.credit);

		// The game is installed; the service's first round (30 s apart here) reports it.
		AppTestSupport.installPackage("com.example.blocks", 14);
		// Each round counts as 30 s, so the two foreground rounds below make up the offer's 60 s
		// duration.
		CheckAppService.checkIntervalSeconds = 30;
		final CheckAppService service = Robolectric.buildService(CheckAppService.class).create().get();
		AppTestSupport.waitForLedger(1022);
		assertTrue(offer.installed);
		assertFalse(offer.opened);

		// The game is played in the foreground for two more rounds of the monitor (run here by hand): its 60 s are up.
		ActivityManager.RunningAppProcessInfo game = new ActivityManager.RunningAppProcessInfo("com.example.blocks", 4242, null);
		// Marked as foreground, so the monitor's rounds count as play; the pid is arbitrary.
		game.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(game));
		// The first foreground round marks the game opened, and the second completes the 60 s and
		// finishes the offer.
		service.checkRunnable.run();
		assertTrue(offer.opened);
		assertFalse(offer.finished);
		service.checkRunnable.run();
		assertTrue(offer.finished);
		AppTestSupport.waitForLedger(1023);
		waitFor("the reward", new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("：恭喜，您已获得10金豆体验奖励！");
			}
		});
		// The 15 coins are 5 for the install and 10 for the play; the download step was never
		// reported and pays nothing.
		assertEquals(15, AppTestSupport.serverUser(user).getInt("coins"));

		// Back on the task, the install and the play are paid; the download was never reported.
		screen.pause().resume();
		final TaskDetailActivity detail = screen.get();
		waitFor("the steps paid", new Callable<Boolean>() {
			public Boolean call() {
				// The pattern expects step 1, the download, with +5 and the unpaid mark 〇,
				// followed by +5 and +10, each marked √.
				return AppTestSupport.texts(detail.findViewById(com.lantano.R.id.detail_task_area_list0)).matches("\\[1 下载游戏\\]\\[\\+5蚁币 〇\\].*\\[\\+5蚁币 √\\].*\\[\\+10蚁币 √\\].*");
			}
		});
	}
}
