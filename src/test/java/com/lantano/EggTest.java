/*
 * Checks the egg reward of task 102. The steps are submitted straight to the server through
 * ApiClient.postForm, and then the task detail screen is opened and its egg view touched. entries
 * reads the server's ledger, filtered by user, task 102 and action, both to confirm the steps and
 * to see the egg's credit; doAllSteps returns the user id those checks need. The second test opens
 * the same task with no steps done and shows that no egg is offered.
 */
package com.lantano;

import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.serverUser;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EggTest {

	/** The user's ledger entries of task 102 with this action. */
	static JSONArray entries(int user, int action) throws Exception {
		JSONArray ledger = serverList("ledger"), found = new JSONArray();
		for (int i = 0; i < ledger.length(); i++) {
			JSONObject e = ledger.getJSONObject(i);
			if (e.getInt("user") == user && e.getInt("task") == 102 && (action == 0 || e.getInt("action") == action))
				found.put(e);
		}
		return found;
	}

	/** The user has done every step of task 102, as the app reports them. */
	static int doAllSteps(String androidId) throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon(androidId);
		// The session keeps the user id as a String; parseInt throws if the logon left it unset.
		final int user = Integer.parseInt(SessionPrefs.getUserId(RuntimeEnvironment.getApplication()));
		for (String act : new String[] {"download", "install", "experience"})
			ApiClient.postForm(RuntimeEnvironment.getApplication(), ApiClient.apiBaseUrl + "/client/tasks/102/submit?act=" + act, "POST", null, null);
		waitFor("the steps done", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return entries(user, 0).length() == 3;
			}
		});
		return user;
	}

	/**
	 * Sends only an ACTION_DOWN at (150, 150) in the view's coordinates, stamped with the current
	 * uptime, and no ACTION_UP. The test relies on the egg view reacting to the down event alone.
	 */
	static void touch(View view) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 150, 150, 0));
	}

	@Test
	public void theEggOfADoneTaskIsClaimedAndCredited() throws Exception {
		final int user = doAllSteps("egg-1");
		ActivityController<TaskDetailActivity> screen = TaskDetailActivityTest.openTask("102");
		final TaskDetailActivity detail = screen.get();
		assertNotNull(detail.v_eag);
		// The toast is read right after opening, so the screen must show it during setup once
		// every step is done.
		assertEquals("恭喜！您已获得一枚蚁蛋！请点击领取奖励", ShadowToast.getTextOfLatestToast());

		touch(detail.v_eag);
		waitFor("the egg's bonus credited", new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return entries(user, 11).length() > 0;
			}
		});
		assertEquals(5, entries(user, 11).getJSONObject(0).getInt("income"));
		assertEquals(25, serverUser(user).getInt("coins"));

		// Back on the screen the title shows the egg's bonus, and tapping it tells of the next egg.
		screen.pause().resume();
		final TextView bonus = (TextView) detail.findViewById(R.id.parts_itemtitle_rightNum);
		waitFor("the bonus in the title", new Callable<Boolean>() {
			public Boolean call() {
				return bonus.getText().toString().equals("+5") && bonus.getVisibility() == View.VISIBLE;
			}
		});
		detail.findViewById(R.id.parts_itemtitle_rightImg).performClick();
		assertTrue(AppTestSupport.dialogText().startsWith("您好，我是一枚蚁蛋，请继续体验《方块消消乐》把我升级成银蛋吧！"));

		// The event page lists the egg as claimed.
		WebView page = (WebView) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), EggActivity.class)).findViewById(R.id.webview);
		// The event page is loaded from the API base URL with the egg query; the test then fetches
		// that URL itself to check that the server lists the egg as claimed.
		String url = shadowOf(page).getLastLoadedUrl();
		assertEquals(ApiClient.apiBaseUrl + "/client/event?egg", url);
		assertTrue(AppTestSupport.fetch(url).contains("<li>方块消消乐：蚁蛋5(已领取) </li>"));
	}

	@Test
	public void noEggBeforeEveryStepIsDone() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("egg-2");
		TaskDetailActivity detail = TaskDetailActivityTest.openTask("102").get();
		assertNull(detail.v_eag);
		// With no steps done, the title's image stays hidden and the task's luckyA flag is false.
		assertFalse(detail.findViewById(R.id.parts_itemtitle_rightImg).isShown());
		assertFalse(detail.item.luckyA);
	}
}
