/*
 * Tests TasksHistoryActivity: a seeded user's completed steps are listed newest first, and a row's
 * button opens that step's task in TaskDetailActivity, handing the task over through
 * SessionPrefs.payload.
 */
package com.lantano;

import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lantano.model.AppItem;
import com.lantano.utils.SessionPrefs;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TasksHistoryActivityTest {

	/**
	 * Returns the ListView in list_container without waiting, so callers wait for the rows
	 * themselves.
	 */
	static ListView open() throws Exception {
		TasksHistoryActivity history = (TasksHistoryActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TasksHistoryActivity.class));
		return (ListView) ((ViewGroup) history.findViewById(R.id.list_container)).getChildAt(0);
	}

	@Test
	public void listsTheUsersStepsNewestFirstAndOpensTheirTask() throws Exception {
		AppTestSupport.freshServer();
		// The device of the seeded user 10002, who has done two steps of task 101.
		AppTestSupport.deviceLogon("a0000000000002");
		final ListView list = open();
		waitFor("the history rows", new Callable<Boolean>() {
			public Boolean call() {
				// Waits for both items and for both rows to be laid out, so texts(list) reads
				// every row.
				return list.getAdapter() != null && list.getAdapter().getCount() == 2 && list.getChildCount() >= 2;
			}
		});
		String rows = texts(list);
		// The install step comes before the download step, which is the newest-first order; the
		// date column is matched loosely.
		assertTrue(rows, rows.matches("\\[查看\\]\\[2024-06-0.*\\]\\[安装随手记事 \\+10\\]\\[查看\\]\\[2024-06-0.*\\]\\[下载随手记事 \\+10\\]"));

		// Row 1 is the older download step; its button is shown.
		View open = list.getChildAt(1).findViewById(R.id.list_item_taskhistory_btn);
		assertEquals(View.VISIBLE, open.getVisibility());
		open.performClick();
		Intent next = AppTestSupport.nextStarted((TasksHistoryActivity) list.getContext());
		assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
		// The history row hands over the task the step belongs to, 101.
		assertEquals("101", ((AppItem) SessionPrefs.payload).appId);
	}
}
