/*
 * Opens each guide screen the way the app reaches it: from the hall list, the sliding menu, the
 * level link, a hall banner or its manifest entry. For each one it checks the URL its WebView
 * loaded and the page the server returns for that URL. page reads the last loaded URL through the
 * Robolectric shadow, fetches it over HTTP and returns the body. offSiteLinkGoesOut drives the
 * screen's WebViewClient with an outside link. find and clickLink search view trees and text
 * spans, so tests can reach views by type or by link.
 */
package com.lantano;

import static com.lantano.AppTestSupport.nextStarted;
import static com.lantano.AppTestSupport.open;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.parts.BannerPager;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.server.StubServer;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The guide screens, each opened where the app opens it, and the pages they load from the server. */
@RunWith(RobolectricTestRunner.class)
public class GuidePagesTest {

	/**
	 * Set by openMain, which the tests call directly or through hall or openFromMenu; the manifest
	 * test does not use it.
	 */
	SlideMainActivity main;

	@Before
	public void logOn() throws Exception {
		AppTestSupport.freshServer();
		AppTestSupport.deviceLogon("a0000000000001");
	}

	void openMain() throws Exception {
		main = (SlideMainActivity) open(new Intent(RuntimeEnvironment.getApplication(), SlideMainActivity.class));
	}

	/** The page the screen's WebView loads, which must come from the server stand-in; returns the server's answer. */
	static String page(Activity screen, String path) throws Exception {
		// getLastLoadedUrl gives the URL the screen passed to its WebView; the assert ties it to
		// the server's URL before fetching it.
		String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(StubServer.url() + path, url);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, c.getResponseCode());
		InputStream in = c.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1, then decodes the bytes as UTF-8 so the
		// Chinese text compares correctly.
		for (int n; (n = in.read()) >= 0; )
			out.write(n);
		return out.toString("UTF-8");
	}

	/** A link to another site is handed to an outside app, and the screen keeps the page it shows. */
	static void offSiteLinkGoesOut(Activity screen) throws Exception {
		WebView web = (WebView) screen.findViewById(R.id.webview);
		String shown = shadowOf(web).getLastLoadedUrl();
		// Calling the client directly acts as the page following a link. The loaded URL must stay
		// unchanged, and the next started intent must be ACTION_VIEW with that link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page");
		assertEquals(shown, shadowOf(web).getLastLoadedUrl());
		Intent out = nextStarted(screen);
		assertEquals(Intent.ACTION_VIEW, out.getAction());
		assertEquals("http://elsewhere.example/page", out.getDataString());
	}

	/**
	 * Depth-first search that returns the first view of the given type, counting the starting view
	 * itself, or null.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view))
			return type.cast(view);
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null)
				return found;
		}
		return null;
	}

	static void clickLink(TextView text) {
		// Takes the ClickableSpans over the whole text and clicks the first one. It assumes the
		// text is Spanned and holds at least one link, and throws otherwise.
		ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		links[0].onClick(text);
	}

	Activity openFromMenu(int position) throws Exception {
		openMain();
		// The menu list lives in the sliding menu's secondary menu, reached through
		// SlideMainActivity's static slidingMenu.
		ListView menu = (ListView) SlideMainActivity.slidingMenu.getSecondaryMenu().findViewById(R.id.listview);
		// performItemClick gets a freshly built row view for the position, with the position also
		// passed as the row id; the activity it starts is then opened.
		menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
		return open(nextStarted(main));
	}

	View hall() throws Exception {
		openMain();
		main.findViewById(R.id.bottom_btn2).performClick();
		// The hall list fills asynchronously, so the poll waits until the list exists and has at
		// least one row.
		waitFor("the hall list", () -> find(main.getWindow().getDecorView(), MyScrolLoadListView.class) != null
				&& find(main.getWindow().getDecorView(), MyScrolLoadListView.class).getChildCount() > 0);
		return main.getWindow().getDecorView();
	}

	@Test
	public void gameGuildOpensFromTheHallAndLinksToTheGuildPage() throws Exception {
		ListView list = find(hall(), MyScrolLoadListView.class);
		// The hall's first row holds 软件体验 and 游戏公会.
		list.getChildAt(0).findViewById(12).findViewById(R.id.list_item_basic_layout).performClick();
		Activity guild = open(nextStarted(main));
		assertEquals(GameGuildActivity.class, guild.getClass());

		clickLink((TextView) guild.findViewById(R.id.text));
		Activity web = open(nextStarted(guild));
		assertTrue(page(web, "/template/home/guild.html").contains("游戏公会说明"));
	}

	@Test
	public void imgGuildOpensFromTheMenuWithTheScreenshotGuide() throws Exception {
		// Menu position 4 must open ImgGuildActivity, as the class assertion checks.
		Activity guide = openFromMenu(4);
		assertEquals(ImgGuildActivity.class, guide.getClass());
		assertTrue(page(guide, "/template/home/screenshotguide.html").contains("同时按住电源键和音量下键即可截屏"));
		// A link to another site goes to an outside app; one to the app's own host loads in place.
		offSiteLinkGoesOut(guide);
		WebView web = (WebView) guide.findViewById(R.id.webview);
		assertEquals(StubServer.url() + "/template/home/screenshotguide.html", shadowOf(web).getLastLoadedUrl());
		// A link on the API base URL's host is loaded in the same WebView instead of going out.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, ApiClient.apiBaseUrl + "/client/promoteguide");
		assertEquals(ApiClient.apiBaseUrl + "/client/promoteguide", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void levelGuildOpensFromTheLevelLinkAndShowsTheUsersLevel() throws Exception {
		openMain();
		waitFor("the menu's tiles", () -> main.leftFragment.getView().findViewById(R.id.layout_info_area_info_text7) != null);
		TextView level = (TextView) main.leftFragment.getView().findViewById(R.id.layout_info_area_info_text7);
		// The level text is filled only after the menu view exists, so a second poll waits until
		// it is non-empty.
		waitFor("the account", () -> level.length() > 0);
		clickLink(level);
		Activity guide = open(nextStarted(main));
		assertEquals(LevelGuildActivity.class, guide.getClass());
		// The page is fetched with the session cookies the app keeps (ApiClient's CookieHandler): it names the level the app shows.
		String shown = level.getText().toString().split(" ")[0];
		assertTrue(page(guide, "/template/home/grade.html").contains("您当前的等级：" + shown));
	}

	@Test
	public void promoteGuildOpensFromItsManifestDeclaration() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoteGuildActivity.class);
		// getActivityInfo throws NameNotFoundException when the activity is not declared in the
		// manifest, so this checks the declaration before the screen is opened.
		RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		Activity guide = open(intent);
		assertTrue(page(guide, "/client/promoteguide").contains("在论坛和群里分享您的邀请链接"));
	}

	@Test
	public void normalWebviewOpensFromAHallBannerWithItsPage() throws Exception {
		View hall = hall();
		waitFor("the banners", () -> find(hall, BannerPager.class) != null);
		BannerPager banners = find(hall, BannerPager.class);
		// After switching to page 2 without animation, the test polls for the view tagged 2, since
		// that page may not exist right after the switch.
		banners.setCurrentItem(2, false);
		waitFor("the third banner", () -> banners.findViewWithTag(2) != null);
		banners.findViewWithTag(2).findViewWithTag("img").performClick();
		Intent intent = nextStarted(main);
		assertEquals(NormalWebviewActivity.class.getName(), intent.getComponent().getClassName());
		// Built with a controller rather than open, so the same activity can later be recreated
		// from the same intent.
		ActivityController<NormalWebviewActivity> controller = Robolectric.buildActivity(NormalWebviewActivity.class, intent).setup();
		Activity web = controller.get();
		assertTrue(page(web, "/template/home/task.html").contains("下载、安装、体验、截屏，每一步都有奖励。"));
		assertEquals("新手指南", ((TextView) web.findViewById(R.id.topbar_title)).getText().toString());
		// Recreated, as on a rotation, after the banner's payload was used: the same page and title.
		Activity again = controller.recreate().get();
		assertTrue(page(again, "/template/home/task.html").contains("下载、安装、体验、截屏，每一步都有奖励。"));
		assertEquals("新手指南", ((TextView) again.findViewById(R.id.topbar_title)).getText().toString());
		// The page has the app's script bridge: a link to another site goes to an outside app.
		offSiteLinkGoesOut(again);
	}
}
