/*
 * Drives the conversation screen against the stub server after user 10001 signs on by device. Each
 * chat is opened either from the conversation list, once 蚁中士 (10002) has sent a message, or from
 * the side menu's feedback tile. shown() reads back what the screen lists row by row, and sent()
 * counts what the server stored, so each send is checked on both sides. Tests that start the
 * background service shrink its static timing fields and restore them in finally, because those
 * statics outlive the test.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.waitFor;
import static com.lantano.ChatTestSupport.openList;
import static com.lantano.ChatTestSupport.otherLogon;
import static com.lantano.ChatTestSupport.otherSends;
import static com.lantano.ChatTestSupport.poll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.receiver.CheckAppService;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.widget.PullRefreshLayout;

import dialog.LoadingDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A conversation, opened from the conversation list: its messages, sending, and sending refused or failed. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

	/**
	 * Stays null when a test fails before building a screen; leave() checks for that.
	 */
	ActivityController<MessageActivity> chat;

	@Before
	public void logOn() throws Exception {
		// Wiping the server and chat state before the device logon makes the logon and every count
		// start from the seeded data rather than from an earlier test.
		AppTestSupport.freshServer();
		ChatTestSupport.freshChat();
		AppTestSupport.deviceLogon("a0000000000001");
	}

	/** Leaves the conversation, as the back key does. */
	@After
	public void leave() {
		// Walks the screen down its lifecycle in Android's order, and is skipped when no screen
		// was built.
		if (chat != null)
			chat.pause().stop().destroy();
	}

	/** Opens the conversation with 蚁中士 from the list, after he has sent the text. */
	MessageActivity openChat(String text) throws Exception {
		// The message must be on the server before poll(), which fetches it and fills the list
		// that the row is picked from.
		otherSends(text);
		MessageMenListActivity list = openList(poll());
		ListView rows = (ListView) list.findViewById(R.id.listview0);
		View row = MessageMenListActivityTest.row(list, "10002（蚁中士）");
		// performItemClick needs the row's position among the shown children. Robolectric only
		// records the started intent, so the chat screen is then built from it by hand.
		rows.performItemClick(row, rows.indexOfChild(row), 0);
		chat = Robolectric.buildActivity(MessageActivity.class, nextStarted(list)).setup();
		return chat.get();
	}

	static ListView messages(MessageActivity screen) {
		// The messages sit in a pull-to-refresh wrapper, the first child of list_container;
		// getRefreshableView returns the ListView inside it.
		return ((PullRefreshLayout) ((ViewGroup) screen.findViewById(R.id.list_container)).getChildAt(0)).getRefreshableView();
	}

	/** The shown messages, a line each: who sent it, the text, and "!" when its sending failed. */
	static String shown(MessageActivity screen) {
		StringBuilder b = new StringBuilder();
		ListView list = messages(screen);
		// Only the laid-out child rows are read, not the whole adapter.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row is one's own when its self label is visible, and the sender is then read from
			// that label; for example, a failed own message reads "我:网络不好!".
			boolean mine = row.findViewById(R.id.list_item_message_self).getVisibility() == View.VISIBLE;
			b.append(MessageMenListActivityTest.text(row, mine ? R.id.list_item_message_self : R.id.list_item_message_man)).append(':')
					.append(MessageMenListActivityTest.text(row, R.id.list_item_message_content))
					.append(row.findViewById(R.id.list_item_message_tanhao).getVisibility() == View.VISIBLE ? "!\n" : "\n");
		}
		return b.toString();
	}

	/** How many messages with this text the server holds from 10001 to 10002. */
	static int sent(String text) throws Exception {
		return sent(10002, text);
	}

	/** How many messages with this text the server holds from 10001 to this user. */
	static int sent(int to, String text) throws Exception {
		JSONArray all = AppTestSupport.serverList("messages");
		int n = 0;
		for (int i = 0; i < all.length(); i++) {
			JSONObject m = all.getJSONObject(i);
			// A message counts only when the sender is 10001, the recipient matches and the text
			// is equal; a resend after a failure must therefore give 1, not 2.
			n += m.getInt("from") == 10001 && m.getInt("to") == to && m.getString("content").equals(text) ? 1 : 0;
		}
		return n;
	}

	void send(MessageActivity screen, String text) {
		((EditText) screen.findViewById(R.id.message_text)).setText(text);
		screen.findViewById(R.id.message_btn).performClick();
	}

	@Test
	public void showsTheConversationsMessagesOldestFirst() throws Exception {
		// The list opens on the seeded message followed by the new one, oldest first.
		MessageActivity screen = openChat("班长，新任务做完了");
		assertEquals("对话蚁中士", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
		waitFor("the messages", () -> shown(screen).equals("蚁中士:班长好，今天的任务做完了！\n蚁中士:班长，新任务做完了\n"));
	}

	@Test
	public void sendsAMessageThatTheOtherUserReceives() throws Exception {
		MessageActivity screen = openChat("在吗？");
		send(screen, "在，今晚八点开会");
		// The input is cleared at once on click, before the server has answered.
		assertEquals("", ((EditText) screen.findViewById(R.id.message_text)).getText().toString());
		waitFor("the server to keep it", () -> sent("在，今晚八点开会") == 1);
		waitFor("the sent message", () -> shown(screen).endsWith("蚁中士:在吗？\n我:在，今晚八点开会\n"));
		// Checks delivery from the other side: 10002's own logon fetches its messages and must
		// find the text.
		assertTrue(ChatTestSupport.post("/client/messages", "", otherLogon()).contains("在，今晚八点开会"));
	}

	@Test
	public void emptyTextIsRefusedAndAFailedMessageIsResent() throws Exception {
		MessageActivity screen = openChat("收到请回复");
		send(screen, "   ");
		assertEquals("发送内容不能为空", ShadowToast.getTextOfLatestToast().toString());
		// Idling the main looper runs any posted work, so a wrongly added row would show before
		// the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shown(screen).contains("我:"));
		String base = ApiClient.apiBaseUrl;
		// Nothing listens on port 1 of the loopback, so the send fails and its row gets the
		// failure mark. The base URL is restored in finally so later calls reach the stub server
		// again.
		ApiClient.apiBaseUrl = "http://127.0.0.1:1";
		try {
			send(screen, "网络不好");
			waitFor("the failure mark", () -> shown(screen).endsWith("我:网络不好!\n"));
		} finally {
			ApiClient.apiBaseUrl = base;
		}
		assertEquals(0, sent("网络不好"));
		ListView list = messages(screen);
		// A long click on the last row, the failed one, opens the options dialog. Its menu list is
		// the dialog content's last child, and entry 0 must be the resend.
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.list_item_message_main).performLongClick();
		ViewGroup dialog = ((LoadingDialog) ShadowDialog.getLatestDialog()).getContentView();
		ListView menu = (ListView) dialog.getChildAt(dialog.getChildCount() - 1);
		assertEquals("重发", ((TextView) menu.getAdapter().getView(0, null, menu).findViewWithTag("tv")).getText().toString());
		menu.performItemClick(null, 0, 0);
		// The resend must reach the server exactly once and clear the row's mark.
		waitFor("the resent message", () -> sent("网络不好") == 1 && shown(screen).endsWith("我:网络不好\n"));
	}

	@Test
	public void feedbackFromTheMenuGoesToTheAdministrator() throws Exception {
		AppTestSupport.openMain();
		// The right menu is a static of the main screen, reachable once openMain has built it.
		ListView menu = (ListView) SlideMainActivity.slidingMenu.getSecondaryMenu().findViewById(R.id.listview);
		// 意见反馈: a chat with the administrator (uid 0), the service's own account.
		shadowOf(menu).performItemClick(8);
		// The menu's context is the main activity, which is where the chat intent was started
		// from.
		chat = Robolectric.buildActivity(MessageActivity.class, nextStarted((Activity) menu.getContext())).setup();
		MessageActivity screen = chat.get();
		assertEquals("对话管理员", ((TextView) screen.findViewById(R.id.topbar_title)).getText().toString());
		send(screen, "兑换多久到账？");
		// sent(0, …) counts the text stored for uid 0, not for 10002.
		waitFor("the server to keep it", () -> sent(0, "兑换多久到账？") == 1);
		waitFor("the sent message", () -> shown(screen).endsWith("我:兑换多久到账？\n"));
	}

	@Test
	public void aMessageWhilePausedIsNotifiedAndShownOnReturn() throws Exception {
		// A message polled while the conversation is in the background raises the notice and is listed on return.
		MessageActivity screen = openChat("在吗？");
		// The first load must finish before pausing, so that only the later message can arrive as
		// new.
		waitFor("the messages", () -> shown(screen).endsWith("蚁中士:在吗？\n"));
		((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		chat.pause();
		// The server keeps whole seconds, and a poll asks for messages after the newest one held,
		// so the new message must be at least a second later to be fetched.
		Thread.sleep(1000);
		otherSends("你去哪了？");
		// Both values are statics shared by every test; setting them to 1 makes the service's
		// rounds come quickly, and finally puts the saved values back.
		int delay = ChatManager.pollDelay, interval = CheckAppService.checkIntervalSeconds;
		ChatManager.pollDelay = 1;
		CheckAppService.checkIntervalSeconds = 1;
		CheckAppService service = Robolectric.buildService(CheckAppService.class).create().get();
		try {
			waitFor("the notice", () -> ChatTestSupport.notice() != null);
		} finally {
			// shutdownNow stops the service's scheduled rounds, which would otherwise keep polling
			// into later tests.
			service.scheduler.shutdownNow();
			CheckAppService.checkIntervalSeconds = interval;
			ChatManager.pollDelay = delay;
		}
		// On resume the screen must add the message that was polled while it was paused.
		chat.resume();
		waitFor("the new message", () -> shown(screen).endsWith("蚁中士:在吗？\n蚁中士:你去哪了？\n"));
	}
}
