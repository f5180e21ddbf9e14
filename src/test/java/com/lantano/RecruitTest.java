/*
 * Exercises the main screen's recruiting tab against the stub server, logged on by device as user
 * 10001. logOn resets the server and builds the two links the tab should show from the stub
 * server's base URL. openTab opens the main screen and calls tab, which switches to the tab and
 * waits for its level area to fill. The helpers read a view's text, compare the QR bitmap with a
 * ZXing encoding, and unwrap the text of the intent a share icon starts. The tests check the
 * links, the level counts, both copy buttons, the share intents, and that an edited link text is
 * kept.
 */
package com.lantano;

import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recruiting tab of the main screen: the user's links, their QR code, copying and sharing them. */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

	/**
	 * Set only by openTab, so shared and every view lookup need openTab to have run first.
	 */
	SlideMainActivity main;
	String apk;
	String join;

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
		// Both are full links; the tab's text fields hold more text before them, so the tests
		// check them with endsWith or contains.
		apk = StubServer.url() + "/client/yizu_10001.apk";
		join = StubServer.url() + "/join/10001";
	}

	/** Opens the main screen and its recruiting tab. */
	void openTab() throws Exception {
		main = AppTestSupport.openMain();
		tab();
	}

	/**
	 * Also called on its own after leaving the tab, when the main screen already exists and only
	 * the tab must be built again.
	 */
	void tab() throws Exception {
		main.findViewById(R.id.bottom_btn3).performClick();
		// The area is taken as ready once it has seven children; without this wait, the reads of
		// the level counts could run before the server's answer arrives.
		waitFor("the level counts", () -> ((ViewGroup) main.findViewById(R.id.moreman_menlvl_area)).getChildCount() == 7);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The screen's QR code holds the link: ZXing draws the same modules for it at the bitmap's size. */
	static void assertQrCode(Activity screen, String link) throws Exception {
		Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.moreman_qr)).getDrawable()).getBitmap();
		// Encoding at the bitmap's own width and height makes ZXing scale the modules to the same
		// pixel grid, so any other link text or size gives a mismatched pixel; the loop also
		// expects pure black and white pixels.
		BitMatrix code = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, qr.getWidth(), qr.getHeight());
		for (int y = 0; y < qr.getHeight(); y++)
			for (int x = 0; x < qr.getWidth(); x++)
				assertEquals(code.get(x, y) ? Color.BLACK : Color.WHITE, qr.getPixel(x, y));
	}

	/** The shared text of the intent the share icon sent. */
	String shared(int icon) {
		main.findViewById(icon).performClick();
		Intent sent = shadowOf(main).getNextStartedActivity();
		// A chooser carries the real intent in EXTRA_INTENT, so the text comes from that. A direct
		// intent yields its package name, a space, then the text, which lets a caller check the
		// target with startsWith.
		return sent.getAction().equals(Intent.ACTION_CHOOSER) ? sent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
				: sent.getComponent().getPackageName() + " " + sent.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void showsTheUsersLinksAsTextAndQrCodeToCopyAndShare() throws Exception {
		openTab();
		assertTrue(text(main, R.id.moreman_url).endsWith(apk));
		assertTrue(text(main, R.id.moreman_url2).endsWith(join));
		// 10001 recruited 10002 and 10004, and 10002 recruited 10003.
		ViewGroup levels = (ViewGroup) main.findViewById(R.id.moreman_menlvl_area);
		// The second child of rows 0 and 2 holds a count: 2 for 10002 and 10004, and 1 for 10003
		// one level down.
		assertEquals("2", ((TextView) ((ViewGroup) levels.getChildAt(0)).getChildAt(1)).getText().toString());
		assertEquals("1", ((TextView) ((ViewGroup) levels.getChildAt(2)).getChildAt(1)).getText().toString());

		assertQrCode(main, apk);

		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		// The second link is copied first, so the final clipboard check and the toast both come
		// from the copy of the first link.
		main.findViewById(R.id.moreman_copy2).performClick();
		assertEquals(text(main, R.id.moreman_url2), clipboard.getText().toString());
		main.findViewById(R.id.moreman_copy).performClick();
		assertEquals(text(main, R.id.moreman_url), clipboard.getText().toString());
		assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast().toString());

		String text = shared(R.id.btn_share2);
		// The shared message holds the download link and ends with the join link, so both links
		// must reach it.
		assertTrue(text.contains("下载：" + apk) && text.endsWith("网址：" + join));
	}

	@Test
	public void weChatAndQqShareOnlyWhenInstalledAndEditedTextsAreKept() throws Exception {
		openTab();
		// No matching package is installed yet, so each of these two icons only shows a toast.
		main.findViewById(R.id.btn_share0).performClick();
		assertEquals("抱歉，请先安装微信", ShadowToast.getTextOfLatestToast().toString());
		main.findViewById(R.id.btn_share1).performClick();
		assertEquals("抱歉，请先安装QQ", ShadowToast.getTextOfLatestToast().toString());
		// Installing both packages in Robolectric's shadow package manager is what lets the same
		// two icons start an intent.
		for (String pkg : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
			PackageInfo app = new PackageInfo();
			app.packageName = pkg;
			shadowOf(main.getPackageManager()).installPackage(app);
		}
		// The first icon targets its package directly, so shared returns the package name first.
		// The second icon passes either way, since both shapes end with the text.
		assertTrue(shared(R.id.btn_share0).startsWith("com.tencent.mm "));
		assertTrue(shared(R.id.btn_share1).endsWith("网址：" + join));

		((EditText) main.findViewById(R.id.moreman_url)).setText("快来一起赚 " + apk);
		// Waiting until the link field is gone proves the tab's views were removed. The edited
		// text seen after tab() must therefore be kept by the app, not left in a surviving view.
		main.findViewById(R.id.bottom_btn2).performClick();
		waitFor("the hall", () -> main.findViewById(R.id.moreman_url) == null);
		tab();
		assertEquals("快来一起赚 " + apk, text(main, R.id.moreman_url));
		// The reset button puts back a default text, found by a fragment of it.
		main.findViewById(R.id.moreman_reset).performClick();
		assertTrue(text(main, R.id.moreman_url).contains("的颠覆式创新"));
	}
}
