/*
 * Right-hand sliding menu: a grid of nine tiles in which tile 0 holds the user-info panel and
 * tiles 1 to 8 are icon tiles that open screens or log in and out. onCreate starts
 * LayoutWaitRunnable, which waits on its own thread until the container from onCreateView has a
 * width and then has buildMenu run on the handler. Login state flows through loadContent and
 * UserSession listeners. RefreshResultListener and onResume keep labels, badges and the failure
 * cover current, and updateMessageBadge posts chat badge changes to handler2.
 */
package com.lantano.slidingmenu;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tile.grid.MenuGrid;
import com.tile.grid.MenuItem;
import com.tile.grid.MenuItemSpec;
import com.lantano.ChatManager;
import com.lantano.DaysCheckInActivity;
import com.lantano.ExchangeHistoryActivity;
import com.lantano.MessageMenListActivity;
import com.lantano.PasswordSetActivity;
import com.lantano.ProfileActivity;
import com.lantano.R;
import com.lantano.ResetActivity;
import com.lantano.TasksHistoryActivity;
import com.lantano.UnderlingsActivity;
import com.lantano.UserSession;
import com.lantano.UserSessionListener;
import com.lantano.parts.UserInfoView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

public final class SlideRightFragment extends BaseSlideFragment {
    
    /**
     * Set in onCreate and cleared in onDestroy, so it is null while no fragment is alive.
     */
    public static SlideRightFragment instance = null;
    
    private View rootView;
    
    /**
     * Read from LayoutWaitRunnable's thread, which waits until this is non-null and has a non-zero
     * width before the menu is built.
     */
    LinearLayout menuContainer;
    /**
     * Cover view that onCreateView hides; a failed load with sessions enabled shows it and a
     * successful load hides it again.
     */
    View fakeView;
    MenuGrid menuGrid;
    /**
     * Tiles 3 and 8, whose badge circles are updated by RefreshResultListener and
     * updateMessageBadge.
     */
    MenuItem historyItem;
    MenuItem chatItem;   
    /**
     * refreshButton also tells addListener whether onCreateView has run, since it is non-null only
     * after that.
     */
    Button refreshButton;
    View refreshLoading;
    /**
     * Created in onCreateView; logout completion and chat badge updates are posted to it.
     */
    Handler handler2;
    
    UserInfoView taskList; // 侧滑用户信息
    /**
     * Set by a failed user-info load when sessions are enabled; while it is true, tile clicks are
     * ignored.
     */
    boolean loadFailed = false;
    
    /**
     * When the session is rebinding, this stores the user's Data field in SessionPrefs.payload,
     * opens ResetActivity and returns without logging in. Otherwise it swaps the refresh button
     * for the loading indicator, adds a new LoginRefreshListener and the optional extra listener,
     * then calls login(true). A new LoginRefreshListener is added on every call.
     */
    void loadContent(final UserSessionListener rightFragmentListener) {
        UserSession session = UserSession.getInstance(context);
        if (session.isRebinding()) {
            SessionPrefs.payload = ApiClient.getJsonField(session.getUserId(), "Data");
            Intent intent = new Intent(context, ResetActivity.class);
            startActivity(intent);
            return;
        }
        refreshButton.setVisibility(View.GONE);
        refreshLoading.setVisibility(View.VISIBLE);
        session.addListener(new LoginRefreshListener(this));
        if (rightFragmentListener != null) {
            session.addListener(rightFragmentListener);
        }
        session.login(true);
    }

    /**
     * Text and icon of tile 2; buildMenu sets them, so they are null until then, which onResume
     * checks for.
     */
    TextView loginText;
    ImageView loginIcon;
    /**
     * Reached through OpenMenuRunnable once the container has a width. It adds nine specs to the
     * grid, puts the UserInfoView in tile 0, gives tiles 1 to 8 a centered title-and-icon column
     * with a hidden badge circle, wires every click and finally shows the current chat badge.
     */
    void buildMenu() {  // 初始化菜单列表
        menuGrid = new MenuGrid(context, menuContainer, new MenuItemSpec());
        // The order of these nine add calls fixes the tile indices 0 to 8 that the names, classes
        // and images arrays below rely on.
        menuGrid.add(new MenuItemSpec(4, 6, 0, 0, context.getResources().getColor(R.color._color_orange)));
        menuGrid.add(new MenuItemSpec(2, 5, 0, 6, Color.rgb(230, 93,  75)));
        menuGrid.add(new MenuItemSpec(2, 3, 2, 6, Color.rgb(148, 51,  167)));
        menuGrid.add(new MenuItemSpec(2, 3, 2, 9, Color.rgb(155, 206, 3)));
        menuGrid.add(new MenuItemSpec(1, 4, 0, 11, Color.rgb(160, 99,  98)));
        menuGrid.add(new MenuItemSpec(1, 4, 1, 11, Color.rgb(98,  161, 114)));
        menuGrid.add(new MenuItemSpec(2, 3, 2, 12, Color.rgb(240, 176, 18)));
        menuGrid.add(new MenuItemSpec(3, 5, 0, 15, Color.rgb(52,  149, 200)));
        menuGrid.add(new MenuItemSpec(1, 5, 3, 15, Color.rgb(152, 149, 200)));
        
        // The three arrays run in parallel by tile index. Index 0 is the info panel and index 2
        // the login tile, so their class entries are null and MenuItemClickListener3 never reads
        // them.
        String names[] = {"", "个人资料", "登录", "足迹", "兵团", 
                "修改密码", "每日签到", "兑换历史", "聊天"};
        Class<?> classes[] = new Class<?>[] { null, ProfileActivity.class, 
                null, TasksHistoryActivity.class, UnderlingsActivity.class,
                PasswordSetActivity.class, DaysCheckInActivity.class, 
                ExchangeHistoryActivity.class, MessageMenListActivity.class};
        int images[] = { 0, R.drawable.icon_myinfo, R.drawable.icon_logingray, 
                R.drawable.icon_history, R.drawable.icon_moreman, R.drawable.icon_resetpass, 
                R.drawable.icon_checkin, R.drawable.icon_laji, R.drawable.icon_msg};
        for (int j = 0; j < 9; j++) {
            MenuItem menuItem = menuGrid.getChilds().get(j);
            if (j == 3) {
                historyItem = menuItem;
            } else if (j == 8) {
                chatItem = menuItem;
            }
            if (j != 0) {
                // Half of the tile's shorter side; a tile 200 wide and 120 high gets a 60 px
                // square icon.
                int iconSize;
                if (menuItem.width > menuItem.height)
                    iconSize = menuItem.height / 2;//缩小倍数
                else
                    iconSize = menuItem.width / 2;
                LinearLayout container = menuItem.container;
                RelativeLayout wrapView = new RelativeLayout(context);
                LinearLayout view = new LinearLayout(context);
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                wrapView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                view.setLayoutParams(layoutParam);
                view.setOrientation(LinearLayout.VERTICAL);
                wrapView.addView(view);
                container.addView(wrapView);
                RelativeLayout tipView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.message_circle, null);
                tipView.setVisibility(View.GONE);
                tipView.setId(0);
                // Here child 1 of wrapView is the badge circle, after the column at child 0.
                // RefreshResultListener and updateMessageBadge reach the badge through
                // getChildAt(0).getChildAt(1), so this order must stay.
                wrapView.addView(tipView);            
                TextView textView = new TextView(context);
                textView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextAppearance(context, R.style.textView_size12_black);
                textView.setTextColor(Color.WHITE);
                LinearLayout.LayoutParams layoutParam2 = (LinearLayout.LayoutParams) textView.getLayoutParams();
                layoutParam2.setMargins(0, 0, 0, 4);
                textView.setGravity(Gravity.CENTER);
                textView.setText(names[j]);
                // id the badge is aligned to in TipPositionListener
                view.setId(65536);
                view.addView(textView);
                view.setGravity(Gravity.CENTER);
                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                // The listener fires on every global layout, but TipPositionListener changes the
                // badge only on the first pass.
                viewTreeObserver.addOnGlobalLayoutListener(new TipPositionListener(this, tipView, view));
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(iconSize, iconSize));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(images[j]);
                view.addView(imageView);
                menuItem.titleView = textView;
                menuItem.iconView = imageView;
                // Tile 2 toggles login and logout, so its text and icon are kept for onResume and
                // LogoutDoneRunnable to update.
                if (j != 2) {
                    container.setOnClickListener(new MenuItemClickListener3(this, classes, j));
                } else {
                    loginText = textView;//如果是登录
                    loginIcon = imageView;
                    container.setOnClickListener(new LogoutClickListener(this));
                }
            } else {
                // Tile 0: the refresh button triggers loadContent, and the UserInfoView that fills
                // the tile reports its results to RefreshResultListener.
                refreshButton.setOnClickListener(new LoginButtonClickListener(this));
                taskList = new UserInfoView(context, new RefreshResultListener(this));
                taskList.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                menuItem.container.addView(taskList);
            }
        }
        updateMessageBadge();
    }

    /**
     * Reads the unread chat total, caps it at 99 (for example, 150 becomes 99) and posts a
     * BadgeUpdateRunnable for the chat tile's badge to handler2. It returns without doing anything
     * until buildMenu has given the chat tile its children.
     */
    public final void updateMessageBadge() {
        int chatUnread = ChatManager.getUnreadTotal();
        if (chatUnread > 99) {
            chatUnread = 99;
        }
        if (chatItem == null 
                || chatItem.container == null 
                || chatItem.container.getChildAt(0) == null) {
            return;
        }
        ViewGroup wrap = (ViewGroup)chatItem.container.getChildAt(0);
        ViewGroup view = (ViewGroup)wrap.getChildAt(1);
        handler2.post(
                new BadgeUpdateRunnable(this, chatUnread, view));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle bundle) {
        rootView = layoutInflater.inflate(R.layout.slide_right, null);
        menuContainer = (LinearLayout) rootView.findViewById(R.id.slide_right_main);
        fakeView = rootView.findViewById(R.id.slide_right_fake);
        refreshButton = (Button) rootView.findViewById(R.id.refresh);
        refreshLoading = rootView.findViewById(R.id.refresh_loading);
        // The cover starts hidden, and only a failed load shows it.
        fakeView.setVisibility(View.GONE);
        // new Handler() binds to the looper of the thread that calls onCreateView.
        handler2 = new Handler();
        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 暂存实例到全局变量中
        instance = this;
        // This Handler binds to the calling thread's looper, and the polling thread posts
        // OpenMenuRunnable to it, so buildMenu runs on this thread and not on the poller.
        final Handler handler = new Handler();
        // Started in onCreate, before onCreateView has set menuContainer, which is why the poller
        // checks it for null.
        new Thread(new LayoutWaitRunnable(this, handler)).start();
    }
    
    /**
     * Logs in again with the listener told of the result (see loadContent). Returns false before
     * onCreateView has run, since loadContent needs refreshButton.
     */
    public final boolean addListener(final UserSessionListener rightFragmentListener) {
        if (refreshButton != null) {
            loadContent(rightFragmentListener);
            return true;
        }
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // On every resume this refreshes the chat badge, reloads the info panel and sets the login
        // tile from SessionPrefs.isReady; the null checks cover a resume before buildMenu has run.
        updateMessageBadge();
        if (taskList != null) {
            taskList.refresh();
        }
        if (loginText != null) {
            if (!SessionPrefs.isReady()) {
                loginText.setText("登录");
                loginIcon.setImageResource(R.drawable.icon_logingray);
            } else {
                loginText.setText("退出登录");
                loginIcon.setImageResource(R.drawable.icon_loginok);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Cleared before super.onDestroy, so the static reference is dropped before the fragment
        // finishes being destroyed.
        instance = null;
        super.onDestroy();
    }
}
