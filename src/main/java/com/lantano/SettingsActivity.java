/*
 * Manages the settings screen and static helpers for flags stored as strings in
 * client_config2.xml. Boolean options hold "true" or "false", and the first-list option holds a
 * mode digit. initDefaults fills in any missing keys and copies the fake-picture flag into
 * AppUtils, so it must run before code that reads AppUtils.fakePicEnabled. The number of rows on
 * screen depends on soldier mode and root status. onResume redraws the second row's label to show
 * whether the app-notice flag is currently off.
 */
package com.lantano;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lantano.slidingmenu.MenuFragment;
import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.StorageUtils;

public class SettingsActivity extends BaseActivity {
    ListView listView;
    private boolean firstResume = true;
    PersistentProperties prefs;
    String[] items;
    /**
     * Nine entries, matching the nine labels of the longest items array built in onCreate.
     */
    int[] itemTypes = { 0, 0, 1, 1, 1, 2, 1, 1, 1 };

    static String configPath = StorageUtils.messagesPath + "client_config2.xml";
    public static String noNotifyKey = "nonotify";
    public static String fakePicKey = "fakepic";
    public static String noMessagePushKey = "nomessagepush";
    public static String noMessageKey = "nomessage";
    public static String yizuRootKey = "yizuroot";
    public static String seenYizuRootKey = "seenyizuroot";
    public static String appNoticeKey = "appnotice";
    public static String appNoticeDetailKey = "appnoticedetail";
    public static String firstListKey = "firstlist";
    /**
     * Ten keys. Index 0 is an empty placeholder that initDefaults skips, and onResume reads
     * keys[1], which is appNoticeKey, for the label of row 1.
     */
    static String[] keys = { "", appNoticeKey, noNotifyKey, noMessageKey,
            noMessagePushKey, firstListKey, yizuRootKey, fakePicKey,appNoticeDetailKey,seenYizuRootKey };

    /**
     * Only rows 0 and 1 open list screens; any other position does nothing here.
     */
    static void openListPage(SettingsActivity activity, int position) {
        if (position == 0)
            activity.startActivity(new Intent(activity.context, BanListActivity.class));
        else if (position == 1)
            activity.startActivity(new Intent(activity.context, TimerListActivity.class));
    }

    public static void setFlag(boolean value, String key) {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        prefs.setProperty(key, Boolean.toString(value));
    }

    public static boolean isAppNoticeEnabled() {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        // A missing value counts as disabled; only the exact string "true" enables it.
        return (prefs.get(appNoticeKey) != null)
                && (prefs.get(appNoticeKey).equals("true"));
    }

    public static boolean isFlagSet(String key) {
        Object value = PersistentProperties.open(configPath).get(key);
        return (value != null) && (value.equals("true"));
    }

    /**
     * An absent value returns 2, and an unrecognised value returns 0. For example, "5" gives 0,
     * and "0", which initDefaults writes, also gives 0.
     */
    public static int getFirstListMode() {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        Object value = prefs.get(firstListKey);
        int retValue = 2;
        if (value != null) {
            if (value.equals("1"))
                retValue = 1;
            else if (value.equals("2"))
                retValue = 2;
            else if (value.equals("3"))
                retValue = 3;
            else
                retValue = 0;
        }
        return retValue;
    }

    /**
     * Stores "0" when enabled and "3" when not, so getFirstListMode later returns 0 or 3.
     */
    public static void setFirstListMode(boolean enabled) {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        if (enabled)
            prefs.setProperty(firstListKey, "0");
        else
            prefs.setProperty(firstListKey, "3");
    }

    public static boolean isNoNotifyEnabled() {
        Object value = PersistentProperties.open(configPath).get(noNotifyKey);
        return (value != null) && (value.equals("true"));
    }

    /**
     * Existing values are never overwritten. Missing keys get "0" for firstlist, "true" for
     * appnotice and "false" for all the others.
     */
    public static void initDefaults() {
        PersistentProperties prefs = PersistentProperties.open(configPath);
        for (int i = 0; i < keys.length; i++)
            if ((!keys[i].equals(""))
                    && (prefs.get(keys[i]) == null))
                if (keys[i].equals(firstListKey))
                    prefs.setProperty(keys[i], "0");
                else if (keys[i].equals(appNoticeKey))
                    prefs.setProperty(keys[i], "true");
                else
                    prefs.setProperty(keys[i], "false");
        // Cached in a static field so other code can check the fake-picture flag without reopening
        // the file.
        AppUtils.fakePicEnabled = (prefs.get(fakePicKey) != null)
                && (prefs.get(fakePicKey).equals("true"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Soldier mode shows nine rows, a rooted device shows seven, and otherwise six appear.
        if (AppUtils.soldierMode)
            items = new String[] { "已屏蔽软件", "软件体验自动提醒", "有新公告时才弹出公告窗口",
                    "禁止自动接收聊天消息", "禁止在通知栏提示聊天消息", "启动默认面板","允许自动安装与卸载软件",
                    "蚁兵专用P图模式" ,"查看任务自动提醒详细信息"};
        else if (AppUtils.isRooted())
            items = new String[] { "已屏蔽软件", "软件体验自动提醒", "有新公告时才弹出公告窗口",
                    "禁止自动接收聊天消息", "禁止在通知栏提示聊天消息", "启动默认面板","允许自动安装与卸载软件" };
        else
            items = new String[] { "已屏蔽软件", "软件体验自动提醒", "有新公告时才弹出公告窗口",
                    "禁止自动接收聊天消息", "禁止在通知栏提示聊天消息", "启动默认面板"};
        prefs = PersistentProperties.open(configPath);
        setTopbarTitle("系统设置");
        setBackButton();
        findViewById(R.id.view_simple_item).setVisibility(View.GONE);
        listView = ((ListView) findViewById(R.id.listview));
        listView.setBackgroundResource(R.color.fragment_left_bg);
        listView.setAdapter(new SettingsListAdapter(this));
        listView.setOnItemClickListener(new SettingsItemClickListener(this));
        listView.setCacheColorHint(0);
    }

    @Override
    public void onResume() {
        // The refresh branch runs unless this is the first resume and no list view exists yet.
        if ((this.firstResume) && (this.listView == null)) {
            this.firstResume = false;
        } else {
            prefs = PersistentProperties.open(configPath);
            boolean isSet = (this.prefs.get(keys[1]) == null) ? false
                    : this.prefs.get(keys[1]).equals("true");
            // getChildAt indexes visible children only, so row 1 sits at 1 minus the first visible
            // position. If that row is scrolled off screen, the result is null and the update is
            // skipped.
            View view = this.listView.getChildAt(1 - this.listView.getFirstVisiblePosition());
            TextView text = null;
            if (view != null)
                text = (TextView) view
                        .findViewById(R.id.list_item_setting_text);
            if (text != null) {
                text.setText(items[1]);
                // The suffix is appended whenever appnotice is not exactly "true".
                if (!isSet)
                    text.append("（已禁用）");
            }
        }
        this.firstResume = false;
        // When MenuFragment reports pending settings, the screen closes itself; super.onResume is
        // still called afterwards.
        if (MenuFragment.getInstance().hasSettingsPending())
            finish();
        super.onResume();
    }
}
