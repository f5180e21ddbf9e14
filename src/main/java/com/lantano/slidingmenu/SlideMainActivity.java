/*
 * Main screen with a sliding menu on each side. onCreate puts SlideRightFragment behind the
 * content, LeftMenuFragment in the secondary menu and the MenuFragment instance in the middle,
 * then attaches listeners that keep menuState, menuOpened and menuTransitioning current through
 * the static helpers. When SessionPrefs.retryCount is not negative it may load a web bulletin into
 * a dialog, and every path starts fetching installed apps. onKeyUp runs the back key through a
 * small state machine over menuState and atHome that ends in an exit dialog, and makes the menu
 * key either a debug toggle or a tap on the top bar.
 */
package com.lantano.slidingmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lantano.InstalledAppsChecker;
import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.blocklist.BlockList;
import com.lantano.mode.AppMode;
import dialog.DialogHelper;
import dialog.MenuPopup;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

@SuppressLint("InlinedApi")
public class SlideMainActivity extends SlidingFragmentActivity {
	/**
	 * The middle content; onDestroy clears this same instance's view references through
	 * MenuFragment.getInstance().
	 */
	private BaseSlideFragment mFrag;

	/**
	 * 左边的内容fragment
	 */
	public SlideRightFragment leftFragment;
    /**
     * The fragment put in the secondary menu container; the back key and onResume call
     * openFirstItem and refreshForumItem on it.
     */
    LeftMenuFragment rightFragment;
	/**
	 * SlideMenu类
	 */
	public static SlidingMenu slidingMenu;
	private SlidingMenu.CanvasTransformer behindTransformer;
	/**
	 * The debug popup last shown by the menu key, or null; onDestroy detaches it.
	 */
	private MenuPopup popup = null;

	/**
	 * Set true in onCreate and onResume, and false in onDestroy.
	 */
	public static boolean active = false;
	boolean menuOpened = false;
	/**
	 * Set by showLoginMenu and cleared by resetRightFragment once the left menu has opened for
	 * that login.
	 */
	boolean menuWasOpened = false;

	/**
	 * While true, the back key at the middle leads to the exit dialog; otherwise it first opens
	 * the secondary menu and then returns home through openFirstItem.
	 */
	public static boolean atHome = true;
	public static boolean locked = false;
	/**
	 * Starts true, is set in onPause and is cleared in onResume.
	 */
	public static boolean paused = true;

	DialogHelper bulletinDialog = null;
	
	/**
	 * While true the back key is ignored, so a second press cannot start another move before the
	 * first one finishes.
	 */
	boolean menuTransitioning = false;
	boolean exitPending = false;

	SlideState menuState = SlideState.middle; // track which position the right menu is running to

	Context context;

	BackPressHandler2 backKeyHandler = null;

	/**
	 * Counts debug menu-key presses and is never reset in this class, so after the fourth press
	 * every press opens the popup.
	 */
	private int menuKeyCount = 0;

	/** Set by the splash screen just before it starts this screen. */
	public static boolean fromSplash = false;

	/**
	 * Called by the menu callbacks once a menu has opened or closed, with menuState already set:
	 * the transition the back key waits for is over, and menuOpened follows the state.
	 */
	static void applyMenuState(SlideMainActivity activity) {
		activity.menuTransitioning = false;
		activity.menuOpened = activity.menuState != SlideState.middle;
	}

	/** Called as a menu starts to open or close: brings what both menus show up to date. */
	static void refreshMenu(SlideMainActivity activity) {
		if (activity.leftFragment != null) activity.leftFragment.updateMessageBadge();
		if (activity.rightFragment != null) activity.rightFragment.refreshForumItem();
	}

	/**
	 * Called when the left menu has opened for a login asked for by showLoginMenu: clears that
	 * request, and the right menu starts again from its first row.
	 */
	static void resetRightFragment(SlideMainActivity activity) {
		activity.menuWasOpened = false;
		if (activity.rightFragment.menuList != null) activity.rightFragment.menuList.setSelection(0);
	}

	/** The bulletin page gave its own title, so the default one is not put over it. */
	static void ensureTitleBar(SlideMainActivity activity) {
		activity.bulletinTitled = true;
	}

	/**
	 * Set only by ensureTitleBar and never cleared, so it stays true for the rest of the
	 * activity's life.
	 */
	boolean bulletinTitled = false;

	/** Opens the left menu, where the user logs in, from wherever the user is. */
	public void showLoginMenu() {
		menuWasOpened = true;
		// Sliding is enabled first so that showMenu can open the menu even where sliding had been
		// turned off.
		slidingMenu.setSlidingEnabled(true);
		showMenu();
	}

	/** Called just before the bulletin shows: the content comes to the front under it. */
	void showNoticeDialog() {
		showContent();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		active = true;
		context = this;
		// The behind view must be in place before the transaction that targets
		// R.id.slide_fragment_content_left inside it.
		setBehindContentView(getLayoutInflater().inflate(R.layout.slide_fragment_content_left, null));
		// 设置左侧滑动菜单
		leftFragment = new SlideRightFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.slide_fragment_content_left, leftFragment).commit();
		slidingMenu = getSlidingMenu();
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT); // two sliding menus
		// e.g. a display 1080 px wide gives a 27 px shadow and, below, a 216 px behind offset, so
		// an open menu covers four fifths of the width.
		slidingMenu.setShadowWidth(getWindowManager().getDefaultDisplay().getWidth() / 40);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);
		slidingMenu.setBehindOffset(getWindowManager().getDefaultDisplay().getWidth() / 5);
		slidingMenu.setFadeEnabled(true);
		slidingMenu.setFadeDegree(0.40f);
		slidingMenu.setBehindScrollScale(0.0f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		behindTransformer = new SlideScaleTransformer(this);// 缩小的效果
		slidingMenu.setBehindCanvasTransformer(behindTransformer);
		// 右侧内容
		rightFragment = new LeftMenuFragment();
		// The secondary menu layout has to exist before the fragment is put into its container;
		// the same holds for the content layout below.
		slidingMenu.setSecondaryMenu(R.layout.slide_fragment_content_right);
		getSupportFragmentManager().beginTransaction().replace(R.id.slide_fragment_content_right, rightFragment).commit();
		// 中间内容
		setContentView(R.layout.slide_fragment_content);
		mFrag = MenuFragment.getInstance();
		getSupportFragmentManager().beginTransaction().replace(R.id.slide_fragment_content, mFrag).commit();

		View v = slidingMenu.getSecondaryMenu();
		slidingMenu.setOnOpenedListener(new MenuStateCallback(this, v));
		slidingMenu.setOnClosedListener(new MenuMiddleCallback(this));
		slidingMenu.setOnOpenListener(new MenuRefreshCallback(this));
		slidingMenu.setOnCloseListener(new MenuUpdateCallback(this));
		
		// should show system bulletin
		if (!AppMode.isEnabled() && SessionPrefs.retryCount >= 0) {
			int retryCount = SessionPrefs.retryCount;
			SessionPrefs.retryCount = -1;
			int bulletinVersion = SessionPrefs.getIntPref(context, "bulletinVersion");
			boolean isSilent = SettingsActivity.isNoNotifyEnabled();
		
			boolean showBulletin = true;
			// A value newer than the stored bulletinVersion is saved and shown even in silent
			// mode; otherwise silent mode hides the bulletin. E.g. with 3 stored and retryCount 4,
			// 4 is saved and the bulletin shows; with retryCount 4 again, it shows only if silent
			// mode is off.
			if (retryCount > bulletinVersion) {
				SessionPrefs.putIntPref(context, "bulletinVersion", retryCount);
			} else if(isSilent == true) showBulletin = false;
			
			if (!showBulletin) {
				// Apps are fetched on this early exit too, so every path through onCreate starts
				// the fetch.
				InstalledAppsChecker.getInstance(context).fetchApps(null);
				return;
			}

			final DialogHelper dh = DialogHelper.create(context);
			WebView wv = new WebView(context);
			wv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
			WebSettings s = wv.getSettings();
			s.setJavaScriptEnabled(true);
			s.setJavaScriptCanOpenWindowsAutomatically(true);
			s.setSupportZoom(true);
			s.setBuiltInZoomControls(true);
			s.setUseWideViewPort(true);
			s.setLoadWithOverviewMode(true);
	
			bulletinDialog = DialogHelper.open(context);
			// Dismissed straight after opening, so it is not on screen while its content is
			// rebuilt here.
			bulletinDialog.dismiss();
			LinearLayout dialog = bulletinDialog.getContentLayout();
			// e.g. a display 1920 px tall gives 1920 * 7 / 10 = 1344 px.
			dialog.getLayoutParams().height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight() * 7 / 10;
			
			RelativeLayout wrap = new RelativeLayout(context);
			wrap.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)); 
			// Drops whatever the content layout held, so only the web view wrapper remains.
			dialog.removeAllViews();
			dialog.addView(wrap);
	
			wrap.addView(wv);		
			wv.setWebViewClient(new NoticeWebViewClient(this, dh));
	
			wv.setWebChromeClient(new SlideTitleChromeClient(this));
	
			// The random trailing parameter makes each request URL unique, so a cached copy of the
			// bulletin is not reused.
			wv.loadUrl(ApiClient.apiBaseUrl + "/client/bulletin?v=" + SessionPrefs.VERSION_CODE + "&_=" + Math.random());

		}
		InstalledAppsChecker.getInstance(context).fetchApps(null);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release held menu popup
		if (popup != null) {
			MenuPopup.instance = null;
			popup.popupWindow = null;
			popup.contentView = null;
		}
		// menu is singleton object, avoid being held by its parent
		MenuFragment mf = MenuFragment.getInstance();
		mf.rootView = null;
		mf.pendingTask = null;
		mf.bottomBar = null;
		mf.currentFragment2 = null;
		// Cleared so the static field no longer refers to this activity; onResume sets it again.
		AppUtils.appContext = null;
		active = false;
	}


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (AppUtils.debugEnabled) {
				menuKeyCount++;
				// Each of the first three presses flips the activity-name display. The fourth and
				// later presses open the popup, but only when popupEntries is non-empty; otherwise
				// popup ends up null.
				if (menuKeyCount > 3) {
					MenuPopup shown = null;
					if (SessionPrefs.popupEntries != null && SessionPrefs.popupEntries.length != 0) {
						if (MenuPopup.instance == null) {
							MenuPopup.instance = new MenuPopup(context);
						}
						MenuPopup.instance.context = context;
						MenuPopup.instance.show();
						shown = MenuPopup.instance;
					}
					// Recorded so that onDestroy can release it.
					this.popup = shown;
					result = super.onKeyUp(keyCode, event);
				} else {
					AppUtils.showActivityName = !AppUtils.showActivityName;
					AppUtils.traceActivityName = AppUtils.showActivityName;
					Toast.makeText(context, Html.fromHtml(AppUtils.yellow("显示当前activity设置为：" + AppUtils.showActivityName)), Toast.LENGTH_LONG).show();
					result = super.onKeyUp(keyCode, event);
				}
			} else {
				// Outside debug mode, the menu key acts as a tap on the top bar's right button
				// when that view exists.
				View v = findViewById(R.id.topbar_area_right_btn);
				if (v != null) v.performClick();
				result = super.onKeyUp(keyCode, event);	
			}
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A back press during a menu move is swallowed, and onKeyUp returns false.
			if(menuTransitioning) {
				;
			} else if (menuState == SlideState.middle && atHome == false) {
				// Away from home, the first back opens the secondary menu and marks the move as in
				// progress until the opened listener ends it.
				menuTransitioning = true;
				slidingMenu.setSlidingEnabled(true);
				slidingMenu.setSlidingRightEnabled(true);
				slidingMenu.showSecondaryMenu();
				menuState = SlideState.right; 
			} else if (menuState == SlideState.right && atHome == false) {
				rightFragment.openFirstItem();
				menuTransitioning = false;
				menuState = SlideState.middle;
				atHome = true;				
			} else if (menuState == SlideState.middle && atHome == true) {
				// The exit dialog appears unless a handler is set and its handleBackPress returns
				// false.
				if (backKeyHandler != null && !backKeyHandler.handleBackPress()) {
					
				} else {
					DialogHelper dh = DialogHelper.open(context);
					dh.setPositiveButton("确定", new ExitConfirmListener(this), false);
					dh.setNegativeButton("继续玩", null, true);
					// serverId is read as the balance: e.g. 600 shows it with the exchange button,
					// 300 does so only when the stored settled value is "0", and 50 gets the plain
					// question.
					if (SessionPrefs.serverId != null && !SessionPrefs.serverId.equals("")
							&& (Integer.parseInt(SessionPrefs.serverId) >= 500
							|| (SessionPrefs.getStringPref(context, "settled").equals("0") && Integer.parseInt(SessionPrefs.serverId) >= 100))) {
						dh.setMessage("确定要退出吗？\n\n账号现有余额"+SessionPrefs.serverId+"金豆");
						dh.setExtraButton("去兑换", new ConfirmTaskListener(this));
					} else {
						dh.setMessage("确定要退出吗？");
					}
				}			
			} else {
				// Other states, such as the secondary menu open while at home, fall through to the
				// default handling.
				result = super.onKeyUp(keyCode, event);				
			}

		} else {
			result = super.onKeyUp(keyCode, event);
		}
		return result;
	}

	@Override
	public void onPause() {
		paused = true;
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (paused) paused = false;
		active = true;
		// Restores the static context cleared in onDestroy, and the block list is rebuilt each
		// time the screen returns.
		AppUtils.appContext = this;
		if (rightFragment != null) rightFragment.refreshForumItem();
		BlockList.buildBlocklist(context);
	}
}
