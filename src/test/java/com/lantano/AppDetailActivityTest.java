/*
 * Robolectric tests of the app detail screen, run against StubServer. Each test reseeds the
 * server, logs a device on under its own ANDROID_ID, and opens the screen through openDetail,
 * which hands the screen a bare AppItem holding only an appId. The first test goes from the
 * description to the screenshot gallery and then to the comments, and posts a rated comment that
 * it checks both on screen and in the server's state. The second installs an older version and
 * follows the update offer to the installer. The third opens two detail pages and presses back
 * once.
 */
package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.lantano.model.AppItem;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppDetailActivityTest {

	/** Opens the detail page as a list row does: the row's item in SessionPrefs.payload, then the screen. */
	static AppDetailActivity openDetail(String appId) throws Exception {
		AppItem item = new AppItem();
		item.appId = appId;
		SessionPrefs.payload = item;
		final AppDetailActivity detail = (AppDetailActivity) AppTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class));
		waitFor("the app's detail", new Callable<Boolean>() {
			public Boolean call() {
				return detail.downloadButton.getText().length() > 0 && !detail.app.packageName.equals("");
			}
		});
		return detail;
	}

	@Test
	public void showsTheAppItsScreenshotsAndTakesARatedComment() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("detail-1");
		// Drops the stored commenthistory entry before this test posts its comment.
		PersistentProperties.open(StorageUtils.messagesPath + "client_config2.xml").removeAndSave("commenthistory");
		// Only an installed app may be commented on.
		AppTestSupport.installPackage("com.example.notes", 21);
		// App 1 is com.example.notes, installed just above at version 21, so the button below
		// reads 打开 rather than offering an update.
		final AppDetailActivity detail = openDetail("1");

		// texts wraps each TextView's text in brackets, so each check below must match a whole
		// label and not just part of one.
		String shown = texts(detail.detailView);
		for (String s : new String[] {"[随手记事]", "[版本：2.1]", "[下载：1520]", "[简单好用的记事本，支持分类与提醒。]", "[优化提醒]"})
			assertTrue(shown, shown.contains(s));
		assertEquals("打开", detail.downloadButton.getText().toString());
		// No block button: nothing here blocks an app.
		assertFalse(texts(detail.getWindow().getDecorView()).contains("[屏蔽]"));
		// Its rating of 5 (its own 4 and a comment's 5) shows as five stars.
		assertEquals(5f, detail.ratingBar.getRating(), 0f);

		// The screenshots: one page of three; the second opens full screen at its place.
		ViewPager pager = (ViewPager) detail.findViewById(R.id.detail_gallery);
		// The pager's first child is the first page, which lays out all three screenshots side by
		// side.
		ViewGroup page = (ViewGroup) pager.getChildAt(0);
		assertEquals(3, page.getChildCount());
		// Taps the second screenshot (index 1). The gallery it starts must open on that same
		// index, as the later check expects.
		page.getChildAt(1).performClick();
		Intent full = AppTestSupport.nextStarted(detail);
		GalleryImgActivity gallery = (GalleryImgActivity) AppTestSupport.open(full);
		ViewPager galleryPager = (ViewPager) gallery.findViewById(R.id.gallery);
		assertEquals(3, galleryPager.getAdapter().getCount());
		assertEquals(1, galleryPager.getCurrentItem());
		galleryPager.setCurrentItem(2);
		// Paging to index 2 should move the dot tagged "active" to the third child of the dot row.
		assertEquals(2, gallery.dotContainer.indexOfChild(gallery.dotContainer.findViewWithTag("active")));
		gallery.findViewById(R.id.gallery_close).performClick();
		assertTrue(gallery.isFinishing());

		// The comments replace the description, with the one comment the app has.
		detail.commentButton.performClick();
		// The description hides as soon as the button is clicked. The comments arrive later from
		// the server, so the next step polls for them.
		assertEquals(View.GONE, detail.detailView.getVisibility());
		waitFor("the comments", new Callable<Boolean>() {
			public Boolean call() {
				return texts(detail.commentView).contains("[很好用，提醒很准时。]");
			}
		});
		assertTrue(texts(detail.commentView).contains("[1条评论]"));

		// Four stars and a text; the list then shows it.
		detail.commentView.findViewById(R.id.comment_btn).performClick();
		// The comment form is the dialog shown last. Clicking child 3 of its rates group, the
		// fourth star, sets the rating of 4 that is checked later on the row and on the server.
		View send = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((ViewGroup) send.findViewById(R.id.rates)).getChildAt(3).performClick();
		((EditText) send.findViewById(R.id.edittext)).setText("很好用 & 方便");
		clickDialogButton("提交");
		waitFor("the posted comment in the list", new Callable<Boolean>() {
			public Boolean call() {
				return texts(detail.commentView).contains("[很好用 & 方便]");
			}
		});
		assertTrue(texts(detail.commentView).contains("[2条评论]"));
		// Finds the view that shows the posted text; its parent row holds the RatingBar that the
		// next line reads.
		ArrayList<View> row = new ArrayList<View>();
		detail.commentView.findViewsWithText(row, "很好用 & 方便", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(4f, ((RatingBar) ((View) row.get(0).getParent()).findViewById(R.id.ratingbar)).getRating(), 0f);
		// Takes the third entry of the server's comments list as the one just posted.
		JSONObject posted = AppTestSupport.serverList("comments").getJSONObject(2);
		assertEquals("很好用 & 方便", posted.getString("content"));
		assertEquals(4, posted.getInt("rating"));
		// Once the comment is posted, the comment button is hidden.
		assertEquals(View.GONE, detail.commentView.findViewById(R.id.comment_btn).getVisibility());

		// Back to the description.
		detail.appButton.performClick();
		assertEquals(View.VISIBLE, detail.detailView.getVisibility());
		assertEquals(View.GONE, detail.commentView.getVisibility());
	}

	@Test
	public void anOlderInstallIsOfferedTheUpdate() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("detail-2");
		// Removes any apk an earlier test left behind, so the update has to be downloaded again.
		new File(StorageUtils.downloadsPath + "com.example.notes.apk").delete();
		// Marks the root-install question as already answered and root installs as off, so the apk
		// goes to the system installer.
		SettingsActivity.setFlag(true, SettingsActivity.seenYizuRootKey);
		SettingsActivity.setFlag(false, SettingsActivity.yizuRootKey);
		// Version 20 installed, the server has 21: it opens, and offers the update, which downloads (asked, off Wi-Fi)
		// and goes to the installer.
		AppTestSupport.installPackage("com.example.notes", 20);
		AppDetailActivity detail = openDetail("1");
		assertEquals("打开", detail.downloadButton.getText().toString());
		assertEquals(View.VISIBLE, detail.rightButton.getVisibility());
		assertEquals("下载更新", detail.rightButton.getText().toString());
		detail.rightButton.performClick();
		// Starting the download raises the dialog asking whether to go on without Wi-Fi.
		// Confirming it lets the download run to the installer.
		assertTrue(AppTestSupport.dialogText().startsWith("似乎没有连接WIFI"));
		clickDialogButton("确定");
		Intent installer = AppTestSupport.nextStarted(detail);
		assertEquals(Uri.fromFile(new File(StorageUtils.downloadsPath + "com.example.notes.apk")), installer.getData());
	}

	@Test
	public void withTwoPagesOpenTheFirstBackOnlyWarns() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("detail-3");
		openDetail("1");
		AppDetailActivity second = openDetail("2");
		// Back is sent as a down event followed by an up event, the way a key press arrives.
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		second.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次直接关闭所有详细页面", ShadowToast.getTextOfLatestToast().toString());
		// With another detail page still open, the first back press only shows the toast and
		// leaves the screen open.
		assertFalse(second.isFinishing());
	}
}
