/*
 * Tests the conversation list and the unread counts behind it, on a fresh stub server with user
 * 10001 signed on by device. Each test has 蚁中士 (10002) send a message, polls, and opens the list
 * from the main screen. It then checks rows, counts, deletion, search and where a row leads. row()
 * and text() are also used by MessageActivityTest to find a conversation and read a view's text.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static com.lantano.ChatTestSupport.notice;
import static com.lantano.ChatTestSupport.openList;
import static com.lantano.ChatTestSupport.otherSends;
import static com.lantano.ChatTestSupport.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.receiver.CheckAppService;
import com.lantano.slidingmenu.SlideMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The conversation list, opened from the hall's chat tile, and the poll that fills it. */
@RunWith(RobolectricTestRunner.class)
public class MessageMenListActivityTest {

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		ChatTestSupport.freshChat();
		AppTestSupport.deviceLogon("a0000000000001");
	}

	/** The shown row titled with the text, or null. */
	static View row(MessageMenListActivity list, String title) {
		// Scans only the laid-out rows and compares the whole title, so "10002（蚁中士）" must match
		// exactly; the result is null when no row has it, as after a delete.
		ListView rows = (ListView) list.findViewById(R.id.listview0);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (text(rows.getChildAt(i), R.id.list_item_simple_text).equals(title))
				return rows.getChildAt(i);
		return null;
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void pollCountsANewMessageAndListsItsSender() throws Exception {
		otherSends("班长，新任务做完了");
		SlideMainActivity main = poll();
		// The poll raises a notice whose pending intent opens the list; opening the list clears
		// the notice again.
		assertEquals(MessageMenListActivity.class.getName(), shadowOf(notice().contentIntent).getSavedIntent().getComponent().getClassName());
		MessageMenListActivity list = openList(main);
		assertNull(notice());
		ListView rows = (ListView) list.findViewById(R.id.listview0);
		// The first two rows are the fixed entries, ahead of any conversation.
		assertEquals("兵团成员", text(rows.getChildAt(0), R.id.list_item_simple_text));
		assertEquals("管理员", text(rows.getChildAt(1), R.id.list_item_simple_text));
		View other = row(list, "10002（蚁中士）");
		// The seeded message and this one.
		assertEquals("2", text(other, R.id.list_item_simple_littlenumber));
		// Opening it clears its count.
		rows.performItemClick(other, rows.indexOfChild(other), 0);
		assertEquals(MessageActivity.class.getName(), nextStarted(list).getComponent().getClassName());
		// The total falls to zero because both unread messages, the seeded one and the new one,
		// belong to this conversation.
		assertEquals(0, ChatManager.getUnreadTotal());
	}

	@Test
	public void theBackgroundServicePollsAgainOnceThePollDelayHasPassed() throws Exception {
		otherSends("班长，新任务做完了");
		poll();
		// The count after the first poll is the base, and the service's own poll must add exactly
		// one to it.
		int unread = ChatManager.getUnreadTotal();
		// The server keeps whole seconds, and a poll asks for what came after the newest it has: a second later.
		Thread.sleep(1000);
		otherSends("还在吗？");
		// Each round of the service counts 300 s here, past any poll delay: its round polls again.
		CheckAppService.checkIntervalSeconds = 300;
		// Creating the service starts its scheduler; shutdownNow in finally stops it so its rounds
		// do not run on into other tests.
		CheckAppService service = Robolectric.buildService(CheckAppService.class).create().get();
		try {
			waitFor("the new message", () -> ChatManager.getUnreadTotal() == unread + 1);
		} finally {
			service.scheduler.shutdownNow();
			CheckAppService.checkIntervalSeconds = 3;
		}
	}

	@Test
	public void deletesAConversationOnlyAfterConfirming() throws Exception {
		otherSends("在吗？");
		MessageMenListActivity list = openList(poll());
		// The remove button only asks; nothing is deleted until the dialog is confirmed.
		row(list, "10002（蚁中士）").findViewById(R.id.list_item_simple_remove).performClick();
		assertEquals("真的要删除这个对话吗？", dialogText());
		clickDialogButton("确定");
		waitFor("the row to go", () -> row(list, "10002（蚁中士）") == null);
		// Deleting the conversation also drops its unread count, and a list opened anew does not
		// show the row either, so the delete outlasts the screen.
		assertEquals(0, ChatManager.getUnreadTotal());
		assertNull(row((MessageMenListActivity) open(new Intent(list, MessageMenListActivity.class)), "10002（蚁中士）"));
	}

	@Test
	public void specialEntriesStayAndTheArmyEntryOpensTheUnderlings() throws Exception {
		otherSends("收到");
		MessageMenListActivity list = openList(poll());
		ListView rows = (ListView) list.findViewById(R.id.listview0);
		// The fixed entries hide their remove button with INVISIBLE, which keeps the row's layout,
		// while a conversation row shows it.
		assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.list_item_simple_remove).getVisibility());
		assertEquals(View.INVISIBLE, rows.getChildAt(1).findViewById(R.id.list_item_simple_remove).getVisibility());
		assertEquals(View.VISIBLE, row(list, "10002（蚁中士）").findViewById(R.id.list_item_simple_remove).getVisibility());
		// Digits search the ids, other text the names.
		((TextView) list.findViewById(R.id.list_messagemen_search_text)).setText("1000");
		// Idling the main looper lets the text change's filtering run before the rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// "1000" is all digits, so ids are searched; the fixed army entry does not match and is
		// hidden with GONE.
		assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.list_item_simple_layout).getVisibility());
		((TextView) list.findViewById(R.id.list_messagemen_search_text)).setText("蚁中");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, row(list, "10002（蚁中士）").findViewById(R.id.list_item_simple_layout).getVisibility());
		// Row 0, the army entry, does not open a chat but starts the underlings screen.
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		assertEquals(UnderlingsActivity.class.getName(), nextStarted(list).getComponent().getClassName());
	}
}
