package com.lantano.slidingmenu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import app.list.BlockListAdapter;

import com.lantano.BannerManager;
import com.lantano.ChatManager;
import com.lantano.R;
import com.lantano.UserSession;
import com.lantano.parts.DisableRelativeLayout;
import com.lantano.parts.MyScrolLoadListView;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;

/**
 * Hall screen with three parts: a four-column bottom bar, a tag list loaded page by page, and a
 * banner area.
 */
public class HallFragment extends BaseSlideFragment {

  public LinearLayout bannerContainer;

  public static ArrayList hallItems = null;
  private String savedTags;

  private ArrayList tagList;

  /**
   * Null until created. It is created at once, or by HallAccountRunnable if the session was still
   * loading, so each use checks for null.
   */
  BannerManager hallHelper;

  MyScrolLoadListView listView;

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    rootView = (ViewGroup) inflater.inflate(R.layout.fragment_hall, null);

    return rootView;
  }

  @Override
  public final void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    bannerContainer = (LinearLayout) findViewInHost(R.id.ad_banners);
    navBar = (LinearLayout) findViewInHost(R.id.navbar);
    pagerContainer = (RelativeLayout) rootView.findViewById(R.id.container_pager);

    Display display = ((Activity) context).getWindowManager()
        .getDefaultDisplay();
    // The full display width is split evenly across the columns.
    int width = display.getWidth();
    navBar.setBackgroundColor(Color.WHITE);

    // Initial the bottom navigation bar
    for (int i = 0; i < columnCount; i++) {
      RelativeLayout linear = new RelativeLayout(context);
      LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
          0, LinearLayout.LayoutParams.WRAP_CONTENT);
      llp.weight = 1;
      llp.setMargins(1, 0, 0, 0);
      llp.gravity = Gravity.CENTER;
      linear.setLayoutParams(llp);
      linear.setGravity(Gravity.CENTER);
      // Example at width 1080 with 4 columns: levWidth 270, icon 150, padding 30. The icon margins
      // are then 30, 20, 30, 7, and the label bottom margin is 10.
      int levWidth = width / columnCount;
      int levLength = levWidth * 5 / 9;

      int padding = (levWidth - levLength) / 4;
      ImageView imageView = new ImageView(context);
      TextView tv = new TextView(context);
      imageView.setBackgroundResource(navIconBackgrounds[i]);
      imageView.setImageResource(navIcons[i]);
      // The label is placed BELOW this id, so every column needs its own. Ids run 128 to 131.
      imageView.setId(128 + i);
      LayoutParams rlp = new LayoutParams(
          LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
      LayoutParams imageParam = new LayoutParams(
          levLength, levLength);
      rlp.addRule(RelativeLayout.BELOW, 128 + i);
      rlp.setMargins(0, 0, 0, padding / 3);
      imageParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
      imageParam.setMargins(padding, padding * 2 / 3, padding, padding / 4);
      imageView.setLayoutParams(imageParam);
      tv.setLayoutParams(rlp);
      tv.setGravity(Gravity.CENTER);
      tv.setText(navLabels[i]);
      tv.setTextColor(0xff000000);
      linear.addView(imageView);
      linear.addView(tv);

      // Only column 1, the chat column, gets the unread badge. At width 1080 it sits 10 down and
      // 165 from the left.
      if (i == 1) {
        msgBadge = (RelativeLayout) LayoutInflater.from(context).inflate(
            R.layout.message_circle, null);
        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = padding / 3;
        layoutParams.leftMargin = levWidth / 2 + padding;
        msgBadge.setLayoutParams(layoutParams);
        linear.addView(msgBadge);
      }

      navBar.addView(linear);
      linear.setOnClickListener(new MenuItemClickListener(HallFragment.this, i));
    }

    // A tag string saved by an earlier load is searched again instead of loading the first page.
    savedTags = MenuFragment.getInstance().url;

    String u = ApiClient.apiBaseUrl + "/client/tags?platform=web&genre=other&type=class&rows=50";

    tagList = new ArrayList();
    listView = new MyScrolLoadListView(context, pagerContainer,
                  tagList, u, "page", 55, new HallListLoader(HallFragment.this));
    BlockListAdapter adapter = new BlockListAdapter(
        context, tagList, new TabSelectListener(HallFragment.this));
    listView.setAdapter(adapter);
    listView.setLimitpage(1);

    listView.setLoadingView(R.layout.parts_listloading);
    listView.setLoadingBottomView(R.layout.parts_listloading_bottom);

    if (savedTags != null && !savedTags.equals("")) {
      listView.search(savedTags);
    } else {
      listView.loadFirstPage();
    }

    // load banners
    UserSession session = UserSession.getInstance(context);
    // Banners need a finished session. While the session is loading, creation waits for
    // HallAccountCallback.
    if (session.isLoading()) {
      session.addListener(new HallAccountCallback(this));
    } else {
      hallHelper = new BannerManager(context, handler,
          bannerContainer);
      hallHelper.slidingMenu = HallFragment.this;
    }

    // init chat messge count
    if (msgBadge != null) {
      int unreadCount = ChatManager.getUnreadTotal();
      // The badge shows at most 99.
      if (unreadCount > MAX_MESSAGE_COUNT) {
        unreadCount = MAX_MESSAGE_COUNT;
      }
      // Child 1 of the message_circle layout must be the TextView that holds the count.
      if (unreadCount > 0) {
        msgBadge.setVisibility(View.VISIBLE);
        ((TextView) msgBadge.getChildAt(1)).setText(unreadCount + "");
      } else {
        ((TextView) msgBadge.getChildAt(1)).setText("");
        msgBadge.setVisibility(View.GONE);
      }
    }

    // When enabled, the container is locked and a tap on it starts login.
    if (SessionPrefs.isEnabled()) {
      maskView = rootView.findViewById(R.id.mask);
      maskView.setVisibility(View.VISIBLE);
      DisableRelativeLayout dr = (DisableRelativeLayout) rootView.findViewById(R.id.container);
      dr.lock();
      dr.setOnLockClickL(new HallLockClickListener(HallFragment.this));
      hallHelper.hide();
    }
  }

  static final int MAX_MESSAGE_COUNT = 99;
  private ViewGroup rootView;
  private RelativeLayout pagerContainer;
  private LinearLayout navBar;
  private RelativeLayout msgBadge;
  private View maskView;

  /**
   * update barge count;
   * 
   * @param num
   *          the new bage count
   */
  public final void setBadgeCount(int num) {
    // Shows num as given; the 99 cap applied at setup is not applied here.
    if (msgBadge != null) {
      if (num > 0) {
        msgBadge.setVisibility(View.VISIBLE);
        ((TextView) msgBadge.getChildAt(1)).setText(num + "");
      } else {
        ((TextView) msgBadge.getChildAt(1)).setText("");
        msgBadge.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public final void onResume() {
    // Null check needed because banners may not exist yet while the session loads.
    if (hallHelper != null) {
      hallHelper.userTouching = false;
    }
    super.onResume();
  }

  @Override
  public final void onStop() {
    if (hallHelper != null) {
      hallHelper.userTouching = true;
    }
    super.onStop();
  }

  @Override
  public final void onDestroy() {
    if (hallHelper != null) {
      hallHelper.autoScrolling = false;
    }
    super.onDestroy();
  }

  /**
   * These three arrays are indexed by column and need at least columnCount entries.
   */
  private int[] navIconBackgrounds = new int[] { R.drawable.round_sel_2,
      R.drawable.round_sel_1, R.drawable.round_sel_0, R.drawable.round_sel_3 };
  private int[] navIcons = new int[] { R.drawable.round_inner_0,
      R.drawable.round_inner_1, R.drawable.round_inner_3,
      R.drawable.round_inner_2 };
  private String[] navLabels = new String[] { "签到", "聊天", "发布", "宝典" };
  /**
   * Set while a lock-triggered login is pending; see HallLockClickListener.
   */
  boolean loggingIn = false;
  int columnCount = 4;
}
