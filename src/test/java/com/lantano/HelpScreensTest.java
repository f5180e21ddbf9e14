/*
 * Opens screens by explicit intent, on a fresh server with the device logged on as user 10004, and
 * checks what they send to or load from the server. Feedback posts are checked in the server's
 * feedbacks list. The FAQ page is fetched over HTTP from the URL its WebView loaded. The hidden
 * screen is checked for the intent it forwards and the payload it leaves in SessionPrefs.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.lantano.model.AppItem;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens that nothing in the app opens: each starts from its manifest declaration. */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest {

	/**
	 * The application context used to build every intent; JUnit creates a new test instance for
	 * each test, so it is set again each time.
	 */
	final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000004");
	}

	/**
	 * Fills in the text and a fixed email and presses send; the caller checks the outcome in the
	 * dialog that follows.
	 */
	static void send(FeedbackActivity screen, String text) {
		((EditText) screen.findViewById(R.id.feedback_text)).setText(text);
		((EditText) screen.findViewById(R.id.feedback_email)).setText("xin@mail.example");
		screen.findViewById(R.id.feedback_btn).performClick();
	}

	@Test
	public void feedbackReachesTheServer() throws Exception {
		FeedbackActivity screen = (FeedbackActivity) open(new Intent(app, FeedbackActivity.class));
		// The text is sent with spaces around it, so the stored content shows that it was trimmed.
		send(screen, "  很好用  ");
		waitFor("the answer", () -> dialogText().equals("提交成功，感谢您的反馈！"));
		JSONArray kept = serverList("feedbacks");
		assertEquals(1, kept.length());
		JSONObject feedback = kept.getJSONObject(0);
		assertEquals("很好用", feedback.getString("content"));
		assertEquals("xin@mail.example", feedback.getString("email"));
		// The server ties the feedback to the logged-on user, 10004 for this device.
		assertEquals(10004, feedback.getInt("user"));
		clickDialogButton("确定");
		// Confirming the success dialog closes the screen; in the empty case below, the screen
		// stays open.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void emptyFeedbackIsRefusedWithoutSending() throws Exception {
		FeedbackActivity screen = (FeedbackActivity) open(new Intent(app, FeedbackActivity.class));
		// Text of only spaces counts as empty and is refused before any request, so the server
		// list stays empty.
		send(screen, "   ");
		assertEquals("请输入反馈内容", dialogText());
		clickDialogButton("确定");
		assertEquals(0, serverList("feedbacks").length());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void faqLoadsTheServersFaqPage() throws Exception {
		QNAActivity screen = (QNAActivity) open(new Intent(app, QNAActivity.class));
		String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(ApiClient.apiBaseUrl + "/client/faq", url);
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (Scanner body = new Scanner(page.getInputStream(), "UTF-8")) {
			// The "\A" delimiter makes Scanner return the whole body as one token.
			assertTrue(body.useDelimiter("\\A").next().contains("常见问题"));
		}
	}

	@Test
	public void hiddenScreenForwardsTheNotifiedTaskAndCloses() throws Exception {
		// The payload is cleared first, so the assertion below sees the value HiddenActivity sets
		// and not one left by an earlier test.
		SessionPrefs.payload = null;
		// The notification's id is the app id plus the offset.
		Intent tapped = new Intent(app, HiddenActivity.class)
				.putExtra(AutoNotifyManager.notificationIdKey, String.valueOf(101 + AutoNotifyManager.notifyIdOffset));
		HiddenActivity hidden = (HiddenActivity) open(tapped);
		Intent next = nextStarted(hidden);
		assertEquals(TaskDetailActivity.class.getName(), next.getComponent().getClassName());
		// The forwarded task is passed through the static SessionPrefs.payload, as an AppItem
		// whose appId is the id the notification carried.
		assertEquals("101", ((AppItem) SessionPrefs.payload).appId);
		assertTrue(hidden.isFinishing());

		// Opened without the notification's extra, it neither forwards nor closes.
		HiddenActivity plain = (HiddenActivity) open(new Intent(app, HiddenActivity.class));
		// Without the extra, nothing is started and the screen stays open.
		assertNull(shadowOf(plain).getNextStartedActivity());
		assertFalse(plain.isFinishing());
	}
}
