/*
 * Tests the web task screens: TaskWebListActivity lists the web tasks, a row opens
 * TaskWebDetailActivity, and a text step there is answered through a dialog and sent to the
 * server. openFromList is shared with the web page tests, which start from its first row.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskWebDetailActivityTest {

	/** Opens the web task list and taps this row; returns the task's screen with its steps shown. */
	static TaskWebDetailActivity openFromList(int row) throws Exception {
		// The list loads its tasks from the server after it opens, hence the wait for rows.
		final TaskWebListActivity list = (TaskWebListActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), TaskWebListActivity.class));
		waitFor("the web tasks", new Callable<Boolean>() {
			public Boolean call() {
				// The seed has exactly two web tasks; the wait is for both rows.
				return list.listView.getChildCount() == 2;
			}
		});
		// Each row reads its credit first, then its name and intro, in the order texts() collects
		// them.
		assertTrue(texts(list.listView).startsWith("[+20蚁币][关注活动页][打开活动页并截屏][+25蚁币][问卷调查]"));
		// A row reads its name, its credit after it at the row's end.
		View first = list.listView.getChildAt(0), name = first.findViewById(R.id.list_item_basic_title);
		// The credit starts at or after the name's right edge, and the name has a real width, so
		// neither covers the other.
		assertTrue(name.getWidth() > 0 && first.findViewById(R.id.list_item_basic_righttext).getLeft() >= name.getRight());
		// The tapped row's task is what the started intent carries to the detail screen.
		list.listView.getChildAt(row).findViewById(R.id.list_item_basic_layout).performClick();
		final TaskWebDetailActivity detail = (TaskWebDetailActivity) AppTestSupport.open(AppTestSupport.nextStarted(list));
		waitFor("the steps", new Callable<Boolean>() {
			public Boolean call() {
				// Steps load after the screen opens; the wait lasts until the first step row has
				// its action button.
				return detail.taskAreaList.getChildCount() > 0 && detail.taskAreaList.getChildAt(0).findViewById(R.id.btn0) != null;
			}
		});
		return detail;
	}

	@Test
	public void textTaskIsSubmittedAndShownDone() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-web-2");
		// Row 1 is the questionnaire task, whose only step asks for text.
		final TaskWebDetailActivity detail = openFromList(1);
		assertTrue(texts(detail.taskAreaList).contains("[1 填写问卷编号][填写][+25蚁币/稿 〇]"));

		detail.taskAreaList.getChildAt(0).findViewById(R.id.btn0).performClick();
		assertEquals("输入问卷末尾的编号", detail.textTaskInput.getHint().toString());
		// Blank text is refused on the spot.
		detail.textTaskInput.setText("   ");
		// Whitespace alone is refused before any request, so the uploads list stays empty.
		clickDialogButton("提交");
		assertEquals("请按要求输入内容", ShadowToast.getTextOfLatestToast());
		assertEquals(0, serverList("uploads").length());

		// Leading and trailing spaces are trimmed before sending: "  Q-2024 " arrives as "Q-2024".
		detail.textTaskInput.setText("  Q-2024 ");
		clickDialogButton("提交");
		waitFor("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("提交成功，请等待审核。");
			}
		});
		assertEquals("Q-2024", serverList("uploads").getJSONObject(0).getString("text"));
		// Confirming the success dialog reloads the steps, which then show the credit as done.
		clickDialogButton("确定");
		waitFor("the step shown done", new Callable<Boolean>() {
			public Boolean call() {
				return texts(detail.taskAreaList).contains("[+25蚁币/稿 √]");
			}
		});
		// A finished step hides its action button, so it cannot be sent twice.
		assertEquals(View.GONE, detail.taskAreaList.getChildAt(0).findViewById(R.id.btn0).getVisibility());
	}
}
