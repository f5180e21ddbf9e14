/*
 * Opens the exchange history for user 10003 in two ways: once from the main screen's menu tile,
 * and once directly after the server has dropped its sessions. Both ways must show the same two
 * rows. rows waits for the list and joins the texts of its two children. expected formats the two
 * record times with DateFormatter, so they match the dates in the row texts.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.DateFormatter;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The exchange history, with the records of the server's settle history (user 10003 has two). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHistoryActivityTest {

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000003");
	}

	/** Waits for the list to show its rows and returns their texts, newest first. */
	static String rows(ExchangeHistoryActivity screen) throws Exception {
		// The records load from the server, so the list is polled until it has exactly two
		// children.
		waitFor("the records", () -> screen.historyList.getChildCount() == 2);
		return texts(screen.historyList.getChildAt(0)) + texts(screen.historyList.getChildAt(1));
	}

	static String expected() {
		return "[退回][" + DateFormatter.format(new Date(1717460000000L)) + "][兑换5个Q币]"
				+ "[完成][" + DateFormatter.format(new Date(1717450000000L)) + "][兑换10元话费]";
	}

	/**
	 * Searches the tree depth-first for the first TextView whose text equals the given one, and
	 * returns null when none matches.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
			return view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (find(((ViewGroup) view).getChildAt(i), text) != null)
				return find(((ViewGroup) view).getChildAt(i), text);
		return null;
	}

	@Test
	public void showsTheServersSettleHistoryFromTheMenuTile() throws Exception {
		SlideMainActivity main = AppTestSupport.openMain();
		waitFor("the menu tiles", () -> find(main.leftFragment.getView(), "兑换历史") != null);
		View tile = find(main.leftFragment.getView(), "兑换历史");
		// The matching TextView may not be clickable itself, so the walk climbs parents until one
		// has a click listener, and fails if none does.
		while (!tile.hasOnClickListeners())
			tile = (View) tile.getParent();
		tile.performClick();
		ExchangeHistoryActivity screen = (ExchangeHistoryActivity) open(nextStarted(main));
		assertEquals(expected(), rows(screen));
	}

	@Test
	public void anExpiredSessionIsRenewedByTheDeviceLogonAndTheHistoryStillLoads() throws Exception {
		// The server forgets every session, as after its restart.
		StubServer.reset();
		ExchangeHistoryActivity screen = (ExchangeHistoryActivity) open(new Intent(RuntimeEnvironment.getApplication(), ExchangeHistoryActivity.class));
		assertEquals(expected(), rows(screen));
	}
}
