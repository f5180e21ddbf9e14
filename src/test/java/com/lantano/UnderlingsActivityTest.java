/*
 * Checks the underlings screen reached from the main screen's recruiting tab. logOn signs the
 * seeded device user 10001 on and opens that tab, and openArmy taps its first button and launches
 * the screen it starts. The rows and count helpers read what the list and the level strip show.
 * The tests cover the income and recruit orderings, switching level, paging past 25 rows, opening
 * a chat and a failed stats request.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The user's army, opened from the recruiting tab: by income, by recruits, by level, paged, and a chat with one. */
@RunWith(RobolectricTestRunner.class)
public class UnderlingsActivityTest {

	/**
	 * Set by logOn before every test and used by openArmy, which needs the recruiting tab already
	 * built.
	 */
	SlideMainActivity main;

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		ChatTestSupport.freshChat();
		AppTestSupport.deviceLogon("a0000000000001");
		main = AppTestSupport.openMain();
		main.findViewById(R.id.bottom_btn3).performClick();
		// The tab builds its buttons asynchronously, so btn0 may not exist right after the click.
		waitFor("the recruiting tab", () -> main.findViewById(R.id.btn0) != null);
	}

	UnderlingsActivity openArmy() throws Exception {
		main.findViewById(R.id.btn0).performClick();
		return (UnderlingsActivity) open(nextStarted(main));
	}

	/** The shown rows' texts. */
	static List<String> rows(UnderlingsActivity screen) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < screen.listView.getChildCount(); i++) {
			TextView text = (TextView) screen.listView.getChildAt(i).findViewById(R.id.list_item_taskhistory_text2);
			// Children lacking this text view are skipped, so only rows carrying it are returned.
			if (text != null)
				rows.add(text.getText().toString());
		}
		return rows;
	}

	static String count(UnderlingsActivity screen, int level) {
		// Levels sit at the even children of the strip, each with its count as its second child.
		// Level 0 is child 0 and level 3 is child 6, so four levels fill the seven children the
		// test waits for.
		return ((TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.moreman_menlvl_area)).getChildAt(level * 2)).getChildAt(1)).getText().toString();
	}

	@Test
	public void showsTheArmyByIncomeByRecruitsAndByLevelAndOpensAChat() throws Exception {
		UnderlingsActivity army = openArmy();
		// The seed: 10001 recruited 10002 (income 20) and 10004 (income 5); 10002 recruited 10003.
		waitFor("the first level by income", () -> rows(army).equals(Arrays.asList("10002（蚁中士） 财富：20", "10004（新兵） 财富：5")));
		waitFor("the level counts", () -> ((ViewGroup) army.findViewById(R.id.moreman_menlvl_area)).getChildCount() == 7);
		// Level one holds 10002 and 10004, level two holds 10003, and the deeper levels are empty.
		assertEquals("2 1 0 0", count(army, 0) + " " + count(army, 1) + " " + count(army, 2) + " " + count(army, 3));

		army.findViewById(R.id.underlings_btn2).performClick();
		waitFor("the first level by recruits", () -> rows(army).equals(Arrays.asList("10002（蚁中士） 蚁兵：1", "10004（新兵） 蚁兵：0")));
		((ViewGroup) army.findViewById(R.id.moreman_menlvl_area)).getChildAt(2).performClick();
		waitFor("the second level", () -> rows(army).equals(Arrays.asList("10003（蚁上尉） 蚁兵：0")));

		// Header views come first, so the first data row sits right after them.
		View row = army.listView.getChildAt(army.listView.getHeaderViewsCount());
		army.listView.performItemClick(row, army.listView.getPositionForView(row), 0);
		// A controller is used so the chat can be paused, stopped and destroyed in finally, even
		// when the title check fails.
		ActivityController<MessageActivity> chat = Robolectric.buildActivity(MessageActivity.class, nextStarted(army)).setup();
		try {
			assertEquals("对话蚁上尉", ((TextView) chat.get().findViewById(R.id.topbar_title)).getText().toString());
		} finally {
			chat.pause().stop().destroy();
		}
	}

	@Test
	public void pagesThroughAnArmyOfMoreThanOnePage() throws Exception {
		// 26 friends open the user's invitation link, then start the app on their phones.
		for (int i = 10; i < 36; i++) {
			ChatTestSupport.post("/join/10001", "", "");
			ChatTestSupport.post("/client/logon", "imei=8600000000000" + i + "&androidid=b00000000000" + i, "");
		}
		UnderlingsActivity army = openArmy();
		// The 26 joins plus the two seeded recruits make 28 first-level underlings. The first page
		// holds 25, and selecting its last row, index 24, loads the remaining 3.
		waitFor("the first page", () -> army.adapter.getCount() == 25);
		army.listView.setSelection(24);
		waitFor("the second page", () -> army.adapter.getCount() == 28);
		assertEquals("28", count(army, 0));
	}

	@Test
	public void failedStatsHideTheLevelsAndTellTheUser() throws Exception {
		String base = ApiClient.apiBaseUrl;
		// Port 1 on loopback refuses the connection, so the stats request fails; the base URL is
		// static, hence the restore in finally.
		ApiClient.apiBaseUrl = "http://127.0.0.1:1";
		try {
			UnderlingsActivity army = openArmy();
			waitFor("the notice", () -> ApiClient.networkErrorMessage.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
			assertEquals(View.GONE, army.findViewById(R.id.moreman_menlvl_area).getVisibility());
		} finally {
			ApiClient.apiBaseUrl = base;
		}
	}
}
