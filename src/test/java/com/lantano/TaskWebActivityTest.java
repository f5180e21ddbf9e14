package com.lantano;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.serverList;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Picture;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.lantano.server.StubServer;

import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = TaskWebActivityTest.PaintedWebView.class)
public class TaskWebActivityTest {

	/** Robolectric's WebView draws nothing: here the page it shows is a plain 320x480 picture. */
	@Implements(WebView.class)
	public static class PaintedWebView extends ShadowWebView {
		@Implementation
		protected Picture capturePicture() {
			Picture picture = new Picture();
			picture.beginRecording(320, 480).drawColor(0xff3366cc);
			picture.endRecording();
			return picture;
		}
	}

	/** Opens web task 201 from the web task list and starts it; returns its page screen. */
	static TaskWebActivity openWebTask() throws Exception {
		TaskWebDetailActivity detail = TaskWebDetailActivityTest.openFromList(0);
		assertTrue(texts(detail.mainArea).contains("[1 打开活动页][+5蚁币 〇]"));
		detail.downloadButton.performClick();
		return (TaskWebActivity) AppTestSupport.open(AppTestSupport.nextStarted(detail));
	}

	/** The page has loaded; the cut button opens the captures' dialog. */
	static void openCaptures(final TaskWebActivity web) throws Exception {
		shadowOf(web.webView).getWebViewClient().onPageFinished(web.webView, shadowOf(web.webView).getLastLoadedUrl());
		web.cutButton.performClick();
		waitFor("the captures' pager", new Callable<Boolean>() {
			public Boolean call() {
				return web.viewPager != null;
			}
		});
	}

	/** Opens the captures' dialog and adds the page twice, reopening the dialog between. */
	static void captureTwice(TaskWebActivity web) throws Exception {
		openCaptures(web);
		clickDialogButton("添加截屏");
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		web.cutButton.performClick();
		clickDialogButton("添加截屏");
	}

	/** Draws the view once, as a display frame does: scrolling views move on. */
	static void frame(View view) {
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void webTaskPagesAreCapturedOneRemovedAndSubmitted() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-web-1");
		final TaskWebActivity web = openWebTask();
		String url = shadowOf(web.webView).getLastLoadedUrl();
		assertEquals(StubServer.url() + "/client/tasks/201/page", url);
		AppTestSupport.waitForLedger(2011);
		// The page, as the app's session sees it: the start is done.
		assertTrue(AppTestSupport.fetch(url).contains("<li>打开活动页 +5 √</li><li>上传截屏 +15</li>"));

		// Two captures of the page, the first removed again.
		captureTwice(web);
		assertEquals(2, web.shotCount);
		assertEquals(View.VISIBLE, web.tipButton.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		web.tipButton.performClick();
		final View shots = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		waitFor("the page removed", new Callable<Boolean>() {
			public Boolean call() {
				frame(shots);
				return web.shotCount == 1;
			}
		});
		assertEquals(1, web.pieces.size());
		assertEquals(View.GONE, web.tipButton.getVisibility());

		clickDialogButton("提交");
		waitFor("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("提交成功，请等待审核。");
			}
		});
		JSONObject upload = serverList("uploads").getJSONObject(0);
		assertEquals(2012, upload.getInt("step"));
		assertEquals("screenshot", upload.getString("act"));
		assertTrue(upload.getInt("size") > 0);
		assertTrue(AppTestSupport.fetch(url).contains("<li>上传截屏 +15 √</li>"));
	}

	@Test
	public void capturesAreCheckedBeforeTheyAreTakenOrSent() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-web-3");
		final TaskWebActivity web = openWebTask();
		// Not before the page has loaded.
		assertFalse(web.cutButton.isEnabled());
		openCaptures(web);
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("[一个图片也没有，请添加截屏]"));
		clickDialogButton("提交");
		assertEquals("一个图片也没有，请添加截屏", ShadowToast.getTextOfLatestToast());

		// One capture each time the dialog is open, five at most.
		clickDialogButton("添加截屏");
		clickDialogButton("添加截屏");
		assertEquals("抱歉，当前页面已截屏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, web.shotCount);
		for (int i = 0; i < 5; i++) {
			ShadowDialog.getLatestDialog().dismiss();
			shadowOf(Looper.getMainLooper()).idle();
			web.cutButton.performClick();
			clickDialogButton("添加截屏");
		}
		assertEquals("抱歉，图片不能超过5张", ShadowToast.getTextOfLatestToast());
		assertEquals(5, web.shotCount);
		assertEquals(0, serverList("uploads").length());
	}

	@Test
	public void mergedCapturesFillTheWholeWidth() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("task-web-4");
		TaskWebActivity web = openWebTask();
		captureTwice(web);
		clickDialogButton("提交");
		waitFor("the server's answer", new Callable<Boolean>() {
			public Boolean call() {
				return dialogText().equals("提交成功，请等待审核。");
			}
		});
		// Two 320 px pieces and a 1 px gap: the last column is page, not a blank strip.
		byte[] jpeg = Files.readAllBytes(TaskWebActivity.getShotFile(14).toPath());
		Bitmap merged = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals(641, merged.getWidth());
		int px = merged.getPixel(640, 300);
		assertTrue(Integer.toHexString(px), Color.blue(px) > 150 && Color.red(px) < 120);
	}
}
