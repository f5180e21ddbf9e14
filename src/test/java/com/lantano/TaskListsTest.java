/*
 * Tests the list screens the app opens from tags, themes and partner pages, and where their rows
 * lead. Every list screen takes its title, data URL and an optional adapter name through an
 * ExtraHolder put in SessionPrefs.payload before the activity starts; openList does this and waits
 * until every row is laid out. A tapped row hands its item on through the same
 * SessionPrefs.payload field, so the tests read that field after each tap to see which task or app
 * was chosen. The partner pages build the same holder from their links or buttons, and the egg
 * event opens a web page on the stub server.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.model.AppItem;
import com.lantano.model.ExtraHolder;
import com.lantano.server.StubServer;
import com.lantano.slidingmenu.YizuTaskListActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TaskListsTest {

	/** Opens a list screen as the app does: its extras in SessionPrefs.payload, then the screen; waits for rows. */
	static ListView openList(Class<? extends Activity> type, String title, String url, String adapter) throws Exception {
		// Keys are "title", "url" and, only when given, "adapter"; without an adapter the screen
		// uses its own default.
		ExtraHolder extras = new ExtraHolder();
		extras.putExtra("title", title);
		extras.putExtra("url", url);
		if (adapter != null)
			extras.putExtra("adapter", adapter);
		SessionPrefs.payload = extras;
		Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), type));
		// The list screen puts its ListView as the first child of list_container.
		final ListView list = (ListView) ((ViewGroup) screen.findViewById(R.id.list_container)).getChildAt(0);
		waitFor("the list's rows", new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends once the adapter is set and at least as many rows are laid out as
				// it has items, so texts(list) sees every row; this only holds while all rows fit
				// on the screen.
				return list.getAdapter() != null && list.getChildCount() > 0 && list.getChildCount() >= list.getAdapter().getCount();
			}
		});
		return list;
	}

	@Test
	public void tagListShowsItsTasksAndARowOpensTheTask() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-lists-1");
		// As a tag block of the main screen opens it.
		ListView list = openList(YizuTaskListActivity.class, "效率工具", ApiClient.apiBaseUrl + "/client/tasks?tagid=1", null);
		// Tag 1 holds two tasks, the notes app and the reader app, in that order.
		assertEquals(2, list.getAdapter().getCount());
		String rows = texts(list);
		assertTrue(rows, rows.contains("[随手记事][下载体验随手记事，连续两天打开有奖]") && rows.contains("[掌上书城][阅读一章并写下书名]"));
		// A task with a fee task shows its mark beside the intro, not over its end.
		View mark = list.getChildAt(0).findViewById(R.id.list_item_basic_imgsong);
		assertEquals(View.VISIBLE, mark.getVisibility());
		// The intro text ends before the mark starts, so the mark never covers the text.
		assertTrue(list.getChildAt(0).findViewById(R.id.list_item_basic_text).getRight() <= mark.getLeft());
		// Row 1 is the reader task, so the detail screen receives the item with id 104.
		list.getChildAt(1).findViewById(R.id.list_item_basic_layout).performClick();
		Intent next = nextStarted((Activity) list.getContext());
		assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("104", ((AppItem) SessionPrefs.payload).appId);
	}

	@Test
	public void themeListShowsItsAppsAndOneOpensTheApp() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-lists-2");
		// As a theme of the main screen opens it: apps two a row.
		ListView list = openList(YizuListActivity.class, "软件专题", ApiClient.apiBaseUrl + "/client/apps?platform=android&tagids=5",
				"LeftRightListAdapter");
		String rows = texts(list);
		assertTrue(rows, rows.contains("[随手记事]") && rows.contains("[晴雨天气]"));
		((ViewGroup) list.getChildAt(0)).getChildAt(1).findViewById(R.id.list_item_basic_layout).performClick();
		Intent next = nextStarted((Activity) list.getContext());
		assertEquals(AppDetailActivity.class.getName(), next.getComponent().getClassName());
		// The app screen gets the tapped app's item, named as in the list.
		assertEquals("晴雨天气", ((AppItem) SessionPrefs.payload).name);
	}

	@Test
	public void partnerPagesOpenTheirTaskListsAndTheEggPage() throws Exception {
		AppTestSupport.freshServer();
		Activity recruit = open(new Intent(RuntimeEnvironment.getApplication(), BuyHorseActivity.class));
		TextView practice = (TextView) recruit.findViewById(R.id.text2);
		Spanned text = (Spanned) practice.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		// The practice text holds eight links; the tests locate one by its label rather than by
		// position.
		assertEquals(8, links.length);
		// Asks for the spans covering the label's first character, which gives the span over that
		// label.
		ClickableSpan wechat = text.getSpans(text.toString().indexOf("实习微信推广"), text.toString().indexOf("实习微信推广") + 1, ClickableSpan.class)[0];
		// Calls the span directly, as a tap on its text would.
		wechat.onClick(practice);
		// The link hands on tag 50's list: its title and a tasks URL built on the API base.
		assertEquals("微信推广", ((ExtraHolder) SessionPrefs.payload).extras.get("title"));
		assertEquals(ApiClient.apiBaseUrl + "/client/tasks?tagid=50", ((ExtraHolder) SessionPrefs.payload).extras.get("url"));
		// That tag has no tasks yet: the list says so.
		final ViewGroup none = (ViewGroup) open(nextStarted(recruit)).findViewById(R.id.list_container);
		// With no tasks, the container shows only the notice text in place of rows.
		waitFor("the empty list's notice", new Callable<Boolean>() {
			public Boolean call() {
				return texts(none).equals("[暂时还没有哦]");
			}
		});

		Activity recharge = open(new Intent(RuntimeEnvironment.getApplication(), GameBackActivity.class));
		recharge.findViewById(R.id.btn).performClick();
		assertEquals(YizuTaskListActivity.class.getName(), nextStarted(recharge).getComponent().getClassName());
		// The recharge button passes "alltasks" instead of a full URL.
		assertEquals("alltasks", ((ExtraHolder) SessionPrefs.payload).extras.get("url"));

		// The egg event, as its block on the main screen opens it.
		YizuWebViewActivity.launch(ApiClient.apiBaseUrl + "/client/event?egg", "蛋蛋有奖", null);
		// YizuWebViewActivity.launch stores the page, and the screen opened afterwards loads it.
		Activity eggs = open(new Intent(RuntimeEnvironment.getApplication(), YizuWebViewActivity.class));
		assertEquals(StubServer.url() + "/client/event?egg", shadowOf((WebView) eggs.findViewById(R.id.webview)).getLastLoadedUrl());
		// The page has the app's script bridge: a link to another site goes to an outside app.
		GuidePagesTest.offSiteLinkGoesOut(eggs);
	}
}
