/*
 * Hosts the main screen's content. onActivityCreated wires the top bar and bottom bar, then picks
 * the first content fragment from SettingsActivity.getFirstListMode and, for the hall modes, from
 * the UserSession state. Each content switch replaces R.id.fragment_main and keeps the new
 * fragment in currentFragment2, which refreshBadge checks. selectedIndex records which start page
 * was picked, and navigation and rebinding reset it to -1. The request methods only set flags, so
 * nothing changes on screen until onResume follows.
 */
package com.lantano.slidingmenu;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.lantano.BottomBarView;
import com.lantano.ChatManager;
import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.UserSession;
import com.lantano.UserSessionListener;
import com.lantano.utils.AppUtils;

import dialog.LoadingDialog;

/**
 * Main content holder with the top bar, the bottom tabs and the sliding menu, shared through
 * getInstance. Navigation asked for while it is away is kept in the pending flags and carried out
 * in onResume().
 */
public final class MenuFragment extends BaseSlideFragment {
    
    public String title;
    /**
     * GameFragment copies this as its default search and LoadUrlOrToastTask calls equals on it, so
     * it must be non-null when that task runs; an empty string means no search.
     */
    public String keyword;
    public String defaultKeyword;
    public String url;

    ViewGroup rootView;

    private boolean resumed = false;
    /**
     * Content fragment last put into R.id.fragment_main; null until the first switch.
     */
    BaseSlideFragment currentFragment2 = null;

    public boolean slidingEnabled = true;

    UserSessionListener pendingTask = null;

    BottomBarView bottomBar;

    /**
     * 0 for the game list, 1 for MainTabsFragment, 2 for the hall modes and -1 once reset; the
     * MoreManFragment branch leaves it unchanged.
     */
    int selectedIndex = -1;
    private boolean leftClickPending = false;
    private boolean settingsPending = false;
    private boolean downloadPending = false;
    private boolean homePending = false;

    /**
     * Creates a MenuFragment only when the shared currentFragment is null; otherwise the stored
     * fragment is returned after a cast to MenuFragment.
     */
    public static MenuFragment getInstance() {
        if (currentFragment == null) {
            currentFragment = new MenuFragment();
        }
        return (MenuFragment) currentFragment;
    }

    /**
     * Static entry that lets other classes open the private rebind dialog.
     */
    static void requestRebind(MenuFragment fragment, String userId) {
        fragment.showRebindDialog(userId);
    }

    /**
     * ResetDataConfirmListener receives userId for the confirm action.
     */
    private void showRebindDialog(String userId) {
        LoadingDialog.show(context, "刷机了吧，请重新绑定账号。",
            new ResetDataConfirmListener(this, userId),
            new NoopDialogListener(this));
    }

    /**
     * Adds the hall fragment, or the banner fragment when flag is set. When rebinding, the rebind
     * dialog shows and selectedIndex goes back to -1. Always returns true.
     */
    private boolean switchContent(UserSession session, boolean flag) {
        if (flag) {
            currentFragment2 = new BannerFragment();
        } else {
            currentFragment2 = new HallFragment();
        }
        // commit schedules the replace, so the new fragment is not yet attached when this method
        // returns.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, currentFragment2).commit();

        // The rebind dialog opens over the content just committed.
        if (session.isRebinding()) {
            showRebindDialog(session.getUserId());
            selectedIndex = -1;
        }
        return true;
    }

    /**
     * Static bridge to the private switchContent, returning its always-true result.
     */
    static boolean applySession(MenuFragment fragment, UserSession session, boolean flag) {
        return fragment.switchContent(session, flag);
    }

    public final boolean isForeground() {
        return resumed;
    }

    /**
     * Both badges are capped at 99. The notify badge adds session.luckyNoPaidCount before capping,
     * so 80 unread plus 30 gives 99.
     */
    public final void refreshBadge() {
        int unread = ChatManager.getUnreadTotal();
        if (unread > 99) unread = 99;

        // The exact class check means only a HallFragment itself, not a subclass, gets the chat
        // badge.
        if (currentFragment2 != null && currentFragment2.getClass() == HallFragment.class) {
            ((HallFragment) currentFragment2).setBadgeCount(unread);
        }

        // With no session the notify badge is left unchanged, though the hall badge above is still
        // set.
        if (AppUtils.session != null) {
            int total = AppUtils.session.luckyNoPaidCount + unread;
            if (total > 99) total = 99;
            BaseSlideFragment.updateNotifyBadge(total);
        }
    }

    public final boolean hasSettingsPending() {
        return settingsPending;
    }

    public final void requestLeftClick() {
        leftClickPending = true;
    }

    public final void requestHome() {
        homePending = true;
    }

    public final void requestDownload() {
        downloadPending = true;
    }

    /**
     * Selects bottom tab 4 without touching selectedIndex.
     */
    public final void selectBottomTab4() {
        bottomBar.selectTab(4);
    }

    public final boolean isSettingsPending() {
        return settingsPending;
    }

    public final boolean isLeftClickPending() {
        return leftClickPending;
    }

    public final void requestSettings() {
        settingsPending = true;
    }

    /** Carries out a settings request at once, as onResume does, for a click inside the menus. */
    public final void showMenu() {
        if (settingsPending) {
            settingsPending = false;
            selectedIndex = -1;
            bottomBar.selectTab(3);
            slidingMenu.showContent(true);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup)inflater.inflate(R.layout.activity_fragment_main, null);
        return rootView;
    }

    public final void selectBottomTab(int index, boolean reset) {
        if (reset) {
            selectedIndex = -1;
        }
        bottomBar.selectTab(index);
    }

    // Sets up the top bar, the bottom tabs and the start page.
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        MenuOpenClickListener menuOpenListener = new MenuOpenClickListener(this);
        ImageView leftBtnImage;
        // Only getActivity is null-checked; the left area and its button are assumed to exist in
        // the layout.
        if (getActivity() == null) {
            leftBtnImage = null;
        } else {
            View leftBtn = getActivity().findViewById(R.id.topbar_area_left);
            leftBtnImage = (ImageView) leftBtn.findViewById(R.id.topbar_area_left_btn);
            leftBtn.setVisibility(View.VISIBLE);
        }
        if (leftBtnImage != null) {
            leftBtnImage.setImageResource(R.drawable.icon_profile);
            leftBtnImage.setOnClickListener(menuOpenListener);
        }

        MenuClickListener menuClickListener = new MenuClickListener(this);
        Button btn;
        if (getActivity() == null) {
            btn = null;
        } else {
            View rightBtn = getActivity().findViewById(R.id.topbar_area_right);
            btn = (Button) rightBtn.findViewById(R.id.topbar_area_right_btn);
            btn.setText("");
            rightBtn.setVisibility(View.VISIBLE);
        }
        if (btn != null) {
            btn.setBackgroundResource(R.drawable.selector_btn_list);
            btn.setOnClickListener(menuClickListener);
        }

        // From here on getActivity() is dereferenced without a null check, so it must be set when this runs.
        View logo = getActivity().findViewById(R.id.topbar_logo);
        logo.setVisibility(View.VISIBLE);
        View split = getActivity().findViewById(R.id.topbar_split);
        split.setVisibility(View.VISIBLE);

        SearchClickListener searchClickListener = new SearchClickListener(this);
        View search = getActivity().findViewById(R.id.topbar_search);
        search.setVisibility(View.VISIBLE);
        search.setOnClickListener(searchClickListener);

        OpenDownloadListListener downloadListListener = new OpenDownloadListListener(this);
        View download = getActivity().findViewById(R.id.topbar_download);
        download.setVisibility(View.VISIBLE);
        download.setOnClickListener(downloadListListener);

        ViewGroup bottomArea = (ViewGroup) findViewInHost(R.id.view_bottom_area);
        bottomBar = BottomBarView.create(context, bottomArea, new MainTabSelectListener(this));
        int displayWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Height follows width at 113/722 with integer math, e.g. a width of 1080 gives 1080 * 113
        // / 722 = 169.
        bottomBar.getLayoutParams().height = displayWidth * 113 / 722;
        bottomBar.getBtn().setOnLongClickListener(new DefaultPanelLongClickListener(this));

        // Mode 1 opens the game list and mode 2 MainTabsFragment. Modes 0 and 3 take the hall
        // path, with 3 choosing the banner variant. Any other value opens MoreManFragment with
        // bottom icon 3.
        int listMode = SettingsActivity.getFirstListMode();
        if (listMode == 1) {
            selectedIndex = 0;
            currentFragment2 = new GameFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, currentFragment2).commit();
            bottomBar.updateTabIcons(0);
        } else if (listMode == 2) {
            selectedIndex = 1;
            currentFragment2 = new MainTabsFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, currentFragment2).commit();
            bottomBar.updateTabIcons(1);
        } else if (listMode == 0 || listMode == 3) {
            selectedIndex = 2;
            slidingMenu.setSlidingRightEnabled(true);
            UserSession session = UserSession.getInstance(context);
            // An active session logs in again with false before its loading state is read.
            if (session.isActive()) {
                session.login(false);
            }
            // While the session loads, the loading area shows and ContentLoadedCallback keeps the
            // banner flag, listMode == 3, for later.
            if (session.isLoading()) {
                getActivity().findViewById(R.id.loadingarea).setVisibility(View.VISIBLE);
                session.addListener(new ContentLoadedCallback(this, listMode == 3));
            } else if (!session.isRebinding()) {
                switchContent(session, listMode == 3);
            }
            bottomBar.updateTabIcons(2);
        } else {
            currentFragment2 = new MoreManFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, currentFragment2).commit();
            bottomBar.updateTabIcons(3);
        }

        UserSession session2 = UserSession.getInstance(context);
        // The refresh callback is added in every mode whenever the session is loading.
        if (session2.isLoading()) {
            session2.addListener(new TabRefreshCallback(this));
        } else if (selectedIndex == 2 && session2.isRebinding()) {
            if (SettingsActivity.getFirstListMode() == 3) {
                currentFragment2 = new BannerFragment();
            } else {
                currentFragment2 = new HallFragment();
            }
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, currentFragment2).commit();
            showRebindDialog(session2.getUserId());
        }

        // Green top bar without logo and divider
        if (AppUtils.greenTopbar) {
            ((ViewGroup) rootView.findViewById(R.id.view_topbar)).setBackgroundColor(Color.rgb(125, 173, 15));
            ((ViewGroup) rootView.findViewById(R.id.view_topbar)).getChildAt(0).setVisibility(View.GONE);
            View split2 = rootView.findViewById(R.id.topbar_split);
            split2.setVisibility(View.GONE);
            View logo2 = rootView.findViewById(R.id.topbar_logo);
            logo2.setVisibility(View.GONE);
        }
    }

    /**
     * -1 clears selectedIndex without touching the bottom bar; any other index goes to
     * selectBottomTab with no reset.
     */
    public final void selectTab(int index) {
        if (index == -1) {
            selectedIndex = -1;
        } else {
            selectBottomTab(index, false);
        }
    }

    // Carries out navigation that was requested while the fragment was away.
    @Override
    public final void onResume() {
        // The badge is refreshed before the flags below are handled.
        refreshBadge();
        resumed = true;

        // Flags run in a fixed order: left click, settings, home, download. Settings, home and
        // download each select a tab, so when home and download are both pending the bar ends on
        // tab 0.
        if (leftClickPending) {
            leftClickPending = false;
            // The cast requires the host activity to be a SlideMainActivity; if the button is
            // missing, the menu is opened directly.
            View leftBtn = ((SlideMainActivity) getActivity()).findViewById(R.id.topbar_area_left_btn);
            if (leftBtn != null) {
                leftBtn.performClick();
            } else {
                slidingMenu.showMenu(true);
            }
        }

        // Same steps as showMenu.
        if (settingsPending) {
            settingsPending = false;
            selectedIndex = -1;
            bottomBar.selectTab(3);
            slidingMenu.showContent(true);
        }

        if (homePending) {
            homePending = false;
            selectedIndex = -1;
            bottomBar.selectTab(2);
            slidingMenu.showContent(true);
        }

        if (downloadPending) {
            downloadPending = false;
            selectedIndex = -1;
            bottomBar.selectTab(0);
            slidingMenu.showContent(true);
        }

        super.onResume();
    }

    /**
     * onStop and onDestroy both clear resumed, so isForeground reads false until onResume runs again.
     */
    @Override
    public final void onStop() {
        resumed = false;
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        resumed = false;
        super.onDestroy();
    }
}
