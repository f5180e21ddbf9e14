/*
 * Tests the app's background work against the stub server: timed-task reminders, the tap on a
 * reminder, the alarms that restart CheckAppService, and the service's install and use reports
 * that end in a reward. The first test saves two due tasks, installs the app of only one, and
 * checks what notifyNow keeps and drops. The second builds the service and speeds up its rounds.
 * It then opens the task page so an offer exists, installs the app, shows it as running, and waits
 * on the server ledger and the reward toast. CheckAppService.checkIntervalSeconds is static, so
 * tearDown must put it back.
 */
package com.lantano;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.lantano.model.AppItem;
import com.lantano.offers.OfferManager;
import com.lantano.receiver.AlarmScheduler;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.NotifyClickReceiver;
import com.lantano.receiver.PkgState;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CheckAppServiceTest {
	final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Set only by the second test; in the first it stays null, so tearDown has no scheduler to
	 * stop.
	 */
	CheckAppService service;

	@After
	public void tearDown() {
		// Stops the service's timed rounds; left running, they would keep checking and reporting
		// into the next test.
		if (service != null)
			service.scheduler.shutdownNow();
		// Static and shared by every test in the JVM, so the sped-up 180 from the second test must
		// not leak out.
		CheckAppService.checkIntervalSeconds = 3;
	}

	@Test
	public void remindsOfATimedTaskAndItsNotificationOpensTheTask() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("service-1");
		PersistentProperties.open(TimerListActivity.configPath).clear();
		// 3 × 24 × 3600 × 1000 = 259,200,000 ms, so both tasks are saved with a time already in
		// the past.
		long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
		TimerListActivity.saveTask("101", "com.example.notes", "", "随手记事", threeDaysAgo, 2, new String[] {"体验"});
		TimerListActivity.saveTask("102", "com.example.blocks", "", "方块消消乐", threeDaysAgo, 2, new String[] {"体验"});
		// Only the notes app is installed, which decides which of the two tasks is notified and
		// which is dropped.
		AppTestSupport.installPackage("com.example.notes", 21);

		// As after the saved login: the due tasks of installed apps are notified; the others are dropped.
		AutoNotifyManager.notifyNow(app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification ids are the task id plus notifyIdOffset, so task 101 is looked up at 101 +
		// offset.
		Notification n = shadowOf(manager).getNotification(101 + AutoNotifyManager.notifyIdOffset);
		assertEquals("提醒《随手记事》", shadowOf(n).getContentTitle().toString());
		assertEquals("时间到了，赶紧去体验吧", shadowOf(n).getContentText().toString());
		assertNull(shadowOf(manager).getNotification(102 + AutoNotifyManager.notifyIdOffset));
		// The dropped task is also removed from the timer store, not only left without a notice.
		assertFalse(PersistentProperties.open(TimerListActivity.configPath).containsKey("102"));

		// A tap broadcasts to the receiver the manifest declares, which opens the task.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		// Checks that the manifest routes the tap's intent to NotifyClickReceiver; the receiver is
		// then run directly with that same intent.
		assertEquals(NotifyClickReceiver.class.getName(), app.getPackageManager().queryBroadcastReceivers(tap, 0).get(0).activityInfo.name);
		new NotifyClickReceiver().onReceive(app, tap);
		Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TaskDetailActivity.class.getName(), opened.getComponent().getClassName());
		// The opened page gets its task through the static SessionPrefs.payload, so the id is read
		// from there.
		assertEquals("101", ((AppItem) SessionPrefs.payload).appId);

		// The alarms that start the service again: the check and the push alarm, every 15 minutes.
		AlarmScheduler.startAlarm(app);
		AlarmScheduler.startPushAlarm(app);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// Exactly two alarms: one from each call above.
		assertEquals(2, alarms.size());
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
			assertEquals(AlarmManager.INTERVAL_FIFTEEN_MINUTES, alarm.getIntervalMs());
			assertEquals(CheckAppService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		}
	}

	@Test
	public void reportsTheTaskAppInstalledAndUsedAndShowsTheReward() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("service-2");
		// Cleared so the wait below can only pass on an offer built by the task page opened here.
		OfferManager.instance = null;
		PkgState.clearPending();
		// Only onCreate runs; the scheduler it holds is what tearDown shuts down.
		service = Robolectric.buildService(CheckAppService.class).create().get();
		// Time runs fast: each 3-second round of the service counts as 3 minutes of use.
		CheckAppService.checkIntervalSeconds = 180;

		// The task's page, opened as its reminder opens it, sets up the task's experience.
		AppItem task = new AppItem();
		task.appId = "101";
		SessionPrefs.payload = task;
		AppTestSupport.open(new Intent(app, TaskDetailActivity.class));
		waitFor("the task's offer", new Callable<Boolean>() {
			public Boolean call() {
				return OfferManager.instance != null && OfferManager.instance.offers.size() == 1;
			}
		});

		AppTestSupport.installPackage("com.example.notes", 21);
		// The install alone must bring the server ledger to 1012 before the app is shown running;
		// the next ledger wait then depends on the running process.
		AppTestSupport.waitForLedger(1012);
		ActivityManager.RunningAppProcessInfo running = new ActivityManager.RunningAppProcessInfo("com.example.notes", 1234, new String[] {"com.example.notes"});
		running.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// A single process in the foreground state is what the service's rounds can see as the app
		// in use.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(running));
		AppTestSupport.waitForLedger(1013);
		waitFor("the reward", new Callable<Boolean>() {
			public Boolean call() {
				CharSequence toast = ShadowToast.getTextOfLatestToast();
				// Only the end of the toast is fixed, so it is matched with endsWith.
				return toast != null && toast.toString().endsWith("：恭喜，您已获得30金豆体验奖励！");
			}
		});
		// The offer that the task page built is marked finished once the reward is given.
		assertTrue(((com.lantano.offers.ActiveOffer) OfferManager.instance.offers.get(0)).finished);
	}
}
