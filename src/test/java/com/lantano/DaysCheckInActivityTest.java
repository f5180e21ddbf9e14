/*
 * Tests the daily check-in screen, opened from the hall as a user opens it. Before each test the
 * server is reseeded, the same device logs on and the main screen is opened. The tests then check
 * the month's title and day cells, the check-in reward and the balance the server keeps for user
 * 10001. They also cover the refusal of a second check-in on the same day, moving between months,
 * and March in a zone whose clocks go forward.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.model.CheckInDay;
import com.lantano.slidingmenu.SlideMainActivity;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaysCheckInActivityTest {

	/**
	 * Set again before each test, so every openCheckIn starts from a fresh main screen.
	 */
	private SlideMainActivity main;

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
		main = AppTestSupport.openMain();
	}

	/** Opens the check-in screen from the hall's first entry, as a user does, and waits for its month. */
	DaysCheckInActivity openCheckIn() throws Exception {
		main.findViewById(R.id.bottom_btn2).performClick();
		// The hall's entries appear only after it has loaded, so clicking child 0 earlier could
		// find no child.
		waitFor("the hall", () -> ((ViewGroup) main.findViewById(R.id.navbar)).getChildCount() > 0);
		((ViewGroup) main.findViewById(R.id.navbar)).getChildAt(0).performClick();
		// The click only starts an intent; the screen is built from the next intent the main
		// screen started.
		DaysCheckInActivity screen = (DaysCheckInActivity) open(nextStarted(main));
		// The adapter is set once the month's days have loaded, so the tests read dayItems only
		// after this.
		waitFor("the month", () -> screen.adapter != null);
		return screen;
	}

	static int coins() throws Exception {
		return AppTestSupport.serverUser(10001).getInt("coins");
	}

	static String title(DaysCheckInActivity screen) {
		return ((TextView) screen.findViewById(R.id.dayscheck_whichmonth)).getText().toString();
	}

	@Test
	public void checksInTodayAndMovesBetweenMonths() throws Exception {
		DaysCheckInActivity screen = openCheckIn();
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the + 1: month 0 is shown as "1月".
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", title(screen));
		int days = 0;
		// Padding cells fill out the grid and are not days, so they are left out of the count.
		for (Object day : screen.dayItems)
			days += ((CheckInDay) day).padding ? 0 : 1;
		assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), days);

		screen.findViewById(R.id.dayscheck_btn_checkin).performClick();
		waitFor("the reward", () -> "签到成功，您已获得5蚁币奖励。".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// 12005 is the balance the server holds after the 5-coin reward.
		assertEquals(12005, coins());
		// After the check-in, the selected cell shows its checked mark.
		assertEquals(View.VISIBLE, screen.adapter.getSelectedView().findViewById(R.id.days_check_imgactive).getVisibility());

		screen.findViewById(R.id.dayscheck_btn_prev).performClick();
		now.add(Calendar.MONTH, -1);
		String prev = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
		waitFor("the previous month", () -> title(screen).equals(prev));
		screen.findViewById(R.id.dayscheck_btn_next).performClick();
		// Two clicks with no wait between them; only the final title is checked, one month ahead
		// of the first title.
		screen.findViewById(R.id.dayscheck_btn_next).performClick();
		now.add(Calendar.MONTH, 2);
		String next = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月";
		waitFor("the next month", () -> title(screen).equals(next));
	}

	@Test
	public void secondCheckInTheSameDayIsRefusedAndTodayShowsChecked() throws Exception {
		openCheckIn().findViewById(R.id.dayscheck_btn_checkin).performClick();
		// Waits on the server's balance, not the toast, so the second opening sees the check-in
		// stored.
		waitFor("the first check-in", () -> coins() == 12005);

		DaysCheckInActivity again = openCheckIn();
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		boolean checked = false;
		for (Object day : again.dayItems)
			checked |= ((CheckInDay) day).day == today && ((CheckInDay) day).checked;
		assertTrue(checked);
		again.findViewById(R.id.dayscheck_btn_checkin).performClick();
		waitFor("the refusal", () -> "您今天已签到，请明天再来。".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
		// The refusal leaves the balance at 12005: no second reward.
		assertEquals(12005, coins());
	}

	@Test
	public void marchHasAllItsDaysWhereClocksGoForward() throws Exception {
		// In a zone whose clocks go forward in March, March still shows 31 days.
		TimeZone zone = TimeZone.getDefault();
		// Berlin's clocks go forward in March, so one March day has only 23 hours, yet the screen
		// must still show 31 days.
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			DaysCheckInActivity screen = openCheckIn();
			// Steps forward one month at a time; waiting for each title change keeps the next loop
			// from reading the old month.
			while (!title(screen).endsWith("年3月")) {
				String shown = title(screen);
				screen.findViewById(R.id.dayscheck_btn_next).performClick();
				waitFor("the next month", () -> !title(screen).equals(shown));
			}
			int days = 0;
			for (Object day : screen.dayItems)
				days += ((CheckInDay) day).padding ? 0 : 1;
			assertEquals(31, days);
		} finally {
			// Put back even on failure, since the default zone is shared by the tests that follow.
			TimeZone.setDefault(zone);
		}
	}
}
