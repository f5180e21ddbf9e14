package com.lantano.slidingmenu;

import static com.lantano.AppTestSupport.clickDialogButton;
import static com.lantano.AppTestSupport.dialogText;
import static com.lantano.AppTestSupport.fetch;
import static com.lantano.AppTestSupport.freshServer;
import static com.lantano.AppTestSupport.laterOpen;
import static com.lantano.AppTestSupport.texts;
import static com.lantano.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.server.StubServer;
import com.lantano.utils.SessionPrefs;

import dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen the splash opens: its bottom tabs, the pages within them, the two side menus, the back key. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** The texts a view shows, rows of lists included. */
	static List<String> shown(View view, List<String> out) {
		if (view instanceof TextView)
			out.add(((TextView) view).getText().toString());
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				shown(list.getAdapter().getView(i, null, list), out);
		} else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				shown(((ViewGroup) view).getChildAt(i), out);
		return out;
	}

	static void waitShown(String what, Callable<View> view) throws Exception {
		waitFor(what, () -> view.call() != null && shown(view.call(), new ArrayList<String>()).contains(what));
	}

	@Test
	public void eachTabLoadsItsListsFromTheServer() throws Exception {
		freshServer();
		SlideMainActivity main = laterOpen("a0000000000001");
		// The start panel is the hall: its banners and the web task class tag come from the server.
		waitShown("网页活动", () -> main.findViewById(R.id.fragment_main));
		waitFor("the banners", () -> main.findViewById(R.id.ad_banners).getVisibility() == View.VISIBLE);
		// Per bottom tab (games, apps), what its pages show: recommended, ranking, themes, classes.
		String[][] pages = {{"方块消消乐", "欢乐象棋", "经典棋牌", "竞速"}, {"随手记事", "掌上书城", "新品推荐", "效率工具"}};
		String[] titles = {"推荐", "排行", "专题", "分类"};
		for (int tab = 0; tab < 2; tab++) {
			main.findViewById(tab == 0 ? R.id.bottom_btn0 : R.id.bottom_btn1).performClick();
			// The first page shows on its own; the others open from their titles above the pager.
			for (int page = 0; page < 4; page++) {
				if (page > 0) {
					ArrayList<View> title = new ArrayList<View>();
					main.findViewById(R.id.parts_pager_navbar).findViewsWithText(title, titles[page], View.FIND_VIEWS_WITH_TEXT);
					title.get(0).performClick();
				}
				int p = page;
				waitShown(pages[tab][page], () -> page(p));
			}
		}
	}

	@Test
	public void sideMenusOpenAndClose() throws Exception {
		freshServer();
		SlideMainActivity main = laterOpen("a0000000000001");
		// A swipe to the right on the content opens the left menu (the user's tiles); the back key closes it.
		touch(MotionEvent.ACTION_DOWN, 50);
		touch(MotionEvent.ACTION_MOVE, 150);
		touch(MotionEvent.ACTION_UP, 150);
		assertMenu(main, SlideState.left);
		back(main);
		assertMenu(main, SlideState.middle);
		// The top bar's right button opens the right menu; a tap on the content still in view closes it.
		main.findViewById(R.id.topbar_area_right_btn).performClick();
		assertMenu(main, SlideState.right);
		touch(MotionEvent.ACTION_DOWN, 5);
		touch(MotionEvent.ACTION_UP, 5);
		assertMenu(main, SlideState.middle);
	}

	/** The sliding menu shows the side the state names, and the menu callbacks have told the screen. */
	static void assertMenu(SlideMainActivity main, SlideState state) {
		assertEquals(state, main.menuState);
		assertEquals(state != SlideState.middle, main.menuOpened);
		assertEquals(state != SlideState.middle, SlideMainActivity.slidingMenu.isMenuShowing());
		assertEquals(state == SlideState.right, SlideMainActivity.slidingMenu.isSecondaryMenuShowing());
	}

	@Test
	public void backAtHomeAsksBeforeLeaving() throws Exception {
		// A user with 12000 coins is shown the balance and offered the exchange.
		freshServer();
		SlideMainActivity main = laterOpen("a0000000000001");
		waitFor("the account", () -> SessionPrefs.serverId.equals("12000"));
		// And its avatar, which this screen's menu shows, before the menu is handed to the next main screen.
		View avatar = main.findViewById(R.id.avatar_background);
		waitFor("the avatar", () -> avatar.getVisibility() == View.VISIBLE);
		back(main);
		assertEquals("确定要退出吗？\n\n账号现有余额12000金豆", dialogText());
		clickDialogButton("去兑换");
		assertTrue(MenuFragment.getInstance().currentFragment2 instanceof ExchangeFragment);
		assertFalse(main.isFinishing());

		// A new user with no coins is only asked; confirming closes the app.
		freshServer();
		main = laterOpen("");
		waitFor("the account", () -> SessionPrefs.serverId.equals("0"));
		back(main);
		assertEquals("确定要退出吗？", dialogText());
		clickDialogButton("确定");
		assertTrue(main.isFinishing());
	}

	@Test
	public void bulletinAndPanelDialogs() throws Exception {
		freshServer();
		SettingsActivity.setFlag(false, SettingsActivity.noNotifyKey);
		SlideMainActivity main = laterOpen("a0000000000001");
		// 通知公告 in the right menu loads the bulletin into a dialog; once loaded, it offers both 不再提示 and 关闭.
		main.findViewById(R.id.topbar_area_right_btn).performClick();
		main.rightFragment.menuList.performItemClick(null, Arrays.asList(main.rightFragment.menuItems).indexOf("通知公告"), 0);
		LoadingDialog bulletin = (LoadingDialog) ShadowDialog.getLatestDialog();
		WebView web = (WebView) ((ViewGroup) bulletin.getContentLayout().getChildAt(0)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url, url.startsWith(StubServer.url() + "/client/bulletin?v="));
		assertTrue(fetch(url).contains("每日签到可领取蚁币"));
		shadowOf(web).getWebViewClient().onPageFinished(web, url);
		assertTrue(bulletin.isShowing());
		assertEquals("[小蚁兵团公告][不再提示][关闭]", texts(bulletin.getWindow().getDecorView()));
		clickDialogButton("不再提示");
		assertTrue(SettingsActivity.isFlagSet(SettingsActivity.noNotifyKey));
		SettingsActivity.setFlag(false, SettingsActivity.noNotifyKey);

		// A long press on the hall's tab asks for its default panel: a titled question with three answers, no loading row.
		main.findViewById(R.id.bottom_btn2).performLongClick();
		assertEquals("[选择大厅的默认面板：][综合][经典][取消]", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
	}

	/** A page of the games or apps tab, once built. */
	static View page(int page) {
		Object fragment = MenuFragment.getInstance().currentFragment2;
		ArrayList<?> pages = fragment instanceof GameFragment ? ((GameFragment) fragment).loadedPages : ((MainTabsFragment) fragment).pageViews;
		return pages == null ? null : (View) pages.get(page);
	}

	static void back(SlideMainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	static void touch(int action, float x) {
		long now = SystemClock.uptimeMillis();
		SlideMainActivity.slidingMenu.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 300, 0));
		// Lays the views out, as the frames between two touch events would.
		ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
	}
}
