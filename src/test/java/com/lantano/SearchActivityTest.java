package com.lantano;

import static com.lantano.AppTestSupport.freshServer;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.openMain;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.EditText;

import com.lantano.server.StubServer;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The search screen the main screen's search button opens. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	static Activity openSearch(Activity main) throws Exception {
		main.findViewById(R.id.topbar_search).performClick();
		Intent intent = nextStarted(main);
		assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
		return open(intent);
	}

	static Intent search(Activity search, String keyword) {
		((EditText) search.findViewById(R.id.search)).setText(keyword);
		search.findViewById(R.id.search_btn).performClick();
		return shadowOf(search).getNextStartedActivity();
	}

	@Test
	public void hotKeysSearchAndHistory() throws Exception {
		freshServer();
		Activity main = openMain();
		Activity search = openSearch(main);
		// The hot keys come from the server.
		waitFor("the hot keys", () -> texts(search.findViewById(R.id.gridview2)).equals("[记事][天气][象棋][赛车][小说]"));
		clearHistory(search);

		Intent results = search(search, "天气");
		assertEquals("[天气]", history(search));
		Activity list = open(results);
		waitFor("the results", () -> texts(list.findViewById(R.id.list_container)).contains("[晴雨天气]"));
		assertFalse(texts(list.findViewById(R.id.list_container)).contains("[随手记事]"));
		assertEquals(1, new JSONObject(StubServer.state()).getJSONObject("searches").getInt("天气"));
		// The one-row list stops at its last page: rows bound again later (as a download or an install refreshes them) ask
		// the server for no more pages, and the list's footer goes.
		ListView rows = (ListView) ((ViewGroup) list.findViewById(R.id.list_container)).getChildAt(0);
		settle();
		int asked = StubServer.hits("/client/apps");
		for (int i = 0; i < 5; i++) {
			((BaseAdapter) rows.getAdapter()).notifyDataSetChanged();
			settle();
		}
		assertEquals(asked, StubServer.hits("/client/apps"));
		assertFalse(texts(list.findViewById(R.id.list_container)).contains("加载中"));

		// The history is kept for the next search screen, and the searched key now leads the hot keys.
		Activity again = openSearch(main);
		assertEquals("[天气]", history(again));
		waitFor("the hot keys", () -> texts(again.findViewById(R.id.gridview2)).startsWith("[天气]"));
		clearHistory(again);
		assertEquals("", history(again));
		assertEquals("", history(openSearch(main)));
	}

	@Test
	public void historyRules() throws Exception {
		freshServer();
		Activity main = openMain();
		Activity search = openSearch(main);
		clearHistory(search);
		// An empty or blank keyword is refused with a prompt, and nothing is searched or kept.
		assertNull(search(search, "   "));
		assertEquals("请输入关键词", ShadowToast.getTextOfLatestToast());
		assertEquals("", history(search));
		// A key searched again moves to the front instead of showing twice; nine are kept.
		for (int i = 1; i <= 10; i++)
			search(search, "k" + i);
		search(search, "k5");
		String shown = history(search);
		assertTrue(shown, shown.startsWith("[k5][k10][k9][k8][k7][k6][k4]"));
		assertEquals("[k5][k10][k9][k8][k7][k6][k4][k3][k2]", history(openSearch(main)));
	}

	/** Lets the app's threads and the main looper work for half a second. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 5; i++) {
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			Thread.sleep(50);
		}
	}

	/** The history grid, once laid out. */
	static String history(Activity search) {
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return texts(search.findViewById(R.id.gridview1));
	}

	/** Taps the "clear history" link. */
	static void clearHistory(Activity search) {
		TextView link = (TextView) search.findViewById(R.id.clear);
		// In the middle of its text.
		float x = link.getTotalPaddingLeft() + link.getLayout().getLineRight(0) / 2, y = link.getTotalPaddingTop() + link.getLayout().getLineBaseline(0) - 1;
		long now = SystemClock.uptimeMillis();
		link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		link.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}
}
