/*
 * Tests the comment section of an app's detail page against the stub server. The comments helper
 * stores a comment history in client_config2.xml, opens app 1's page, taps its comment button and
 * waits for a count above zero. The first test walks through the refusals, the second pages
 * through many comments. The list helper finds the ListView inside the comment view, which is
 * scrolled to load the next page.
 */
package com.lantano;

import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CommentViewTest {

	/** The app's detail page showing its comments. */
	static AppDetailActivity comments(String commentHistory) throws Exception {
		// The history holds app ids wrapped in commas: ",11," leaves app 1 open to a comment,
		// ",1," marks it commented, and "" marks none.
		PersistentProperties.open(StorageUtils.messagesPath + "client_config2.xml").putAndSave("commenthistory", commentHistory);
		AppDetailActivity detail = AppDetailActivityTest.openDetail("1");
		detail.commentButton.performClick();
		// Matching "条评论]" alone would also accept a count of zero, so that text is excluded.
		waitFor("the comments", () -> texts(detail.commentView).contains("条评论]") && !texts(detail.commentView).contains("[0条评论]"));
		return detail;
	}

	/**
	 * Searches depth first and returns the first ListView found, or null when the view holds none.
	 */
	static ListView list(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			if (list(((ViewGroup) view).getChildAt(i)) != null)
				return list(((ViewGroup) view).getChildAt(i));
		return null;
	}

	@Test
	public void aCommentNeedsTheAppInstalledAStarAndAText() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("comment-1");
		// Commented on app 11 before, not on app 1.
		AppDetailActivity detail = comments(",11,");
		View button = detail.commentView.findViewById(R.id.comment_btn);
		button.performClick();
		// Tried before the app is installed, the comment is refused with a dialog, not a form.
		assertEquals("请先安装此软件再来评论", dialogText());

		AppTestSupport.installPackage("com.example.notes", 21);
		detail = comments(",11,");
		detail.commentView.findViewById(R.id.comment_btn).performClick();
		// The form's text field and star row both live in the latest dialog's decor view.
		View send = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) send.findViewById(R.id.edittext)).setText("不错");
		AppTestSupport.clickDialogButton("提交");
		// With text but no star, the refusal is a toast shown on the page.
		assertEquals("请给我打个分吧", ShadowToast.getTextOfLatestToast().toString());

		// A star but no text: the server refuses it, and the page says so.
		((ViewGroup) send.findViewById(R.id.rates)).getChildAt(0).performClick();
		((EditText) send.findViewById(R.id.edittext)).setText("  ");
		AppTestSupport.clickDialogButton("提交");
		waitFor("the refusal", () -> dialogText().equals("发表评论失败"));
		// The refused comment is not stored, so the server still lists its 2 comments.
		assertEquals(2, AppTestSupport.serverList("comments").length());

		// Once commented on, the app's page offers no second comment.
		assertEquals(View.GONE, comments(",1,").commentView.findViewById(R.id.comment_btn).getVisibility());
	}

	@Test
	public void theCommentsComeAPageAtATime() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("comment-2");
		final AtomicInteger posted = new AtomicInteger();
		// The 21 comments go straight through ApiClient; only onResponse counts one, so a failed
		// post keeps the wait below from passing.
		for (int i = 1; i <= 21; i++)
			ApiClient.postAppComment(RuntimeEnvironment.getApplication(), "1", "第" + i + "条", 5, new ApiCallback() {
				public void onResponse(String s) {
					posted.incrementAndGet();
				}
				public void onError(String m) {
				}
				public void onConnected() {
				}
				public void onFinished() {
				}
			});
		waitFor("the comments posted", () -> posted.get() == 21);
		AppDetailActivity detail = comments("");
		// 22 is the 21 just posted plus one comment already on the server.
		assertTrue(texts(detail.commentView).contains("[22条评论]"));
		ListView list = list(detail.commentView);
		int first = list.getAdapter().getCount();
		// Scrolled to the end of the first page, the next one comes.
		list.setSelection(first - 1);
		waitFor("the second page", () -> list.getAdapter().getCount() == 22);
		// The first page holds 20 comments; the last 2 come only after scrolling to row 19.
		assertEquals(20, first);
		// Row 21 is the last of the 22 and holds the oldest comment, floor 1.
		list.setSelection(21);
		waitFor("the oldest comment at the end", () -> texts(list).contains("[1楼：蚁中士][很好用，提醒很准时。]"));
	}
}
