/*
 * Checks the recruiting screen for user 10001 against the stub server. The user's download link is
 * built from the server URL, shown in the share text, drawn as a QR code, copied to the clipboard
 * and offered through a share chooser. The info text's link opens the guide page that the server
 * serves.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.lantano.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The older recruiting screen, which nothing opens: its invitation link, QR code, copy, share and guide. */
@RunWith(RobolectricTestRunner.class)
public class MoreManActivityTest {

	@Test
	public void opensFromItsManifestDeclarationWithTheInviteLinkAndItsGuide() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, MoreManActivity.class);
		// Throws when the manifest does not declare the screen, so the test fails before opening
		// it.
		app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
		Activity screen = open(intent);

		// The link joins the stub server's URL with a file name carrying the user id 10001.
		String link = StubServer.url() + "/client/yizu_10001.apk";
		String text = RecruitTest.text(screen, R.id.moreman_url);
		assertTrue(text.contains("好玩又赚钱") && text.endsWith(" " + link));
		RecruitTest.assertQrCode(screen, link);

		screen.findViewById(R.id.moreman_copy).performClick();
		assertEquals(text, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		screen.findViewById(R.id.moreman_more).performClick();
		// Sharing wraps a plain text intent in the system chooser, and the inner intent must carry
		// exactly the copied text.
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(text, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

		// The closing words open the recruiting guide, which the server serves.
		TextView info = (TextView) screen.findViewById(R.id.moreman_info);
		((Spanned) info.getText()).getSpans(0, info.length(), ClickableSpan.class)[0].onClick(info);
		// The first clickable span in the info text starts the guide screen, which is then built
		// from that intent.
		Activity guide = open(nextStarted(screen));
		assertEquals(MoreManGuideActivity.class, guide.getClass());
		String page = shadowOf((WebView) guide.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(StubServer.url() + "/template/home/moremanguide.html", page);
		assertTrue(AppTestSupport.fetch(page).contains("分享您的专属下载链接，好友安装后即成为您的蚁兵。"));
	}
}
