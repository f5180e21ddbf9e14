/*
 * Drives the timed-task list screen through Robolectric. Tasks are written with
 * TimerListActivity.saveTask, and the screen is opened the way a user reaches it from settings.
 * Its rows, delete button, reminder switch and resume behaviour are then checked against the saved
 * store. Each test first resets the stub server, creates the storage directories and clears the
 * property file at configPath, so tasks from an earlier test never show up.
 */
package com.lantano;

import static com.lantano.AppInstallTest.rowWith;
import static com.lantano.AppTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TimerListActivityTest {

	/** Opens a list page of the settings screen by its row, as the user taps it. */
	static BaseActivity openFromSettings(int row) throws Exception {
		// The settings screen is really opened and its row clicked, so the intent opened next is
		// whatever settings itself starts; row 1 leads to the timer list in these tests.
		SettingsActivity settings = (SettingsActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
		settings.listView.performItemClick(settings.listView.getChildAt(row), row, 0);
		return (BaseActivity) AppTestSupport.open(AppTestSupport.nextStarted(settings));
	}

	@Test
	public void listsTimedTasksWithTheirCountdownsAndDeletesOne() throws Exception {
		AppTestSupport.freshServer();
		StorageUtils.createDirectories();
		PersistentProperties.open(TimerListActivity.configPath).clear();
		long now = System.currentTimeMillis(), hour = 3600 * 1000L;
		// As the task page saves them: each is due two days after it was saved.
		TimerListActivity.saveTask("101", "com.example.notes", "", "随手记事", now - 72 * hour, 2, new String[] {"体验"});
		TimerListActivity.saveTask("102", "com.example.blocks", "", "方块消消乐", now - 12 * hour - hour / 2, 2, new String[] {"体验"});
		TimerListActivity.saveTask("103", "com.example.racer", "", "极速赛车", now - 45 * hour - hour / 2, 2, new String[] {"体验"});
		TimerListActivity timers = (TimerListActivity) openFromSettings(1);
		ListView list = timers.listView;
		String shown = texts(list);
		assertTrue(shown, shown.contains("[随手记事 体验时间已到！]"));
		assertTrue(shown, shown.contains("[方块消消乐 还有1天 11小时]"));
		assertTrue(shown, shown.contains("[极速赛车 还有3小时]"));

		// The red cross removes the row asynchronously, hence the wait before counting the two
		// rows left.
		rowWith(list, "随手记事").findViewById(R.id.list_item_setting_redx).performClick();
		AppTestSupport.waitFor("the row to go", () -> rowWith(list, "随手记事") == null);
		assertEquals(2, list.getChildCount());
		// Deleting also drops the task's key from the property file, not just the row.
		assertFalse(PersistentProperties.open(TimerListActivity.configPath).containsKey("101"));

		// A row opens its task.
		int row = list.indexOfChild(rowWith(list, "方块消消乐"));
		list.performItemClick(list.getChildAt(row), row, 0);
		assertEquals(TaskDetailActivity.class.getName(), AppTestSupport.nextStarted(timers).getComponent().getClassName());
		// The tapped task reaches the detail screen through SessionPrefs.payload, not through the
		// intent.
		assertEquals("102", ((AppItem) SessionPrefs.payload).appId);
	}

	@Test
	public void remindersFollowTheSwitchAndStaleTasksAreForgotten() throws Exception {
		AppTestSupport.freshServer();
		StorageUtils.createDirectories();
		// Notices are on in settings, so only the list page's own switch turns them off below.
		SettingsActivity.setFlag(true, SettingsActivity.appNoticeKey);
		PersistentProperties store = PersistentProperties.open(TimerListActivity.configPath);
		store.clear();
		long now = System.currentTimeMillis(), day = 24 * 3600 * 1000L;
		// With the two-day due time, 101 is one day overdue, 102 is due in one day and 103 is
		// seven days overdue; the test expects 101 and 103 notified, 102 not, and 103 dropped from
		// the store.
		TimerListActivity.saveTask("101", "com.example.notes", "", "随手记事", now - 3 * day, 2, new String[] {"体验"});
		TimerListActivity.saveTask("102", "com.example.blocks", "", "方块消消乐", now - day, 2, new String[] {"体验"});
		TimerListActivity.saveTask("103", "com.example.racer", "", "极速赛车", now - 9 * day, 2, new String[] {"体验"});
		for (String app : new String[] {"com.example.notes", "com.example.blocks", "com.example.racer"})
			AppTestSupport.installPackage(app, 10);
		Context context = RuntimeEnvironment.getApplication();
		NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// Switched off on the list page: nothing is notified.
		TimerListActivity timers = (TimerListActivity) openFromSettings(1);
		// The button names the action it would take: 禁用 while reminders are on, 开启 once they are
		// off.
		assertEquals("禁用", timers.toggleButton.getText().toString());
		timers.toggleButton.performClick();
		assertEquals("开启", timers.toggleButton.getText().toString());
		AutoNotifyManager.notifyNow(context);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		// Switched on: the due task and the stale one are notified; the stale one is then forgotten.
		timers.toggleButton.performClick();
		AutoNotifyManager.notifyNow(context);
		assertEquals(2, shadowOf(notifications).getAllNotifications().size());
		// Notification ids are the task id plus notifyIdOffset, so 102's would be 102 +
		// notifyIdOffset.
		assertNull(shadowOf(notifications).getNotification(102 + AutoNotifyManager.notifyIdOffset));
		assertTrue(store.containsKey("102"));
		assertFalse(store.containsKey("103"));
	}

	// A screen opened with no reminders lists one saved while it was paused, once resumed.
	@Test
	public void aReminderSavedWhileTheEmptyListIsAwayShowsOnReturn() throws Exception {
		AppTestSupport.freshServer();
		StorageUtils.createDirectories();
		PersistentProperties.open(TimerListActivity.configPath).clear();
		// Built through a controller rather than openFromSettings, so the same instance can be
		// paused and resumed.
		ActivityController<TimerListActivity> timers = Robolectric.buildActivity(TimerListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TimerListActivity.class)).setup();
		TimerListActivity.saveTask("101", "com.example.notes", "", "随手记事", System.currentTimeMillis(), 2, new String[] {"体验"});
		// The row is only awaited after resume, so the screen must reread the store at that point.
		timers.pause().resume();
		AppTestSupport.waitFor("the new row", () -> rowWith(timers.get().listView, "随手记事") != null);
	}
}
