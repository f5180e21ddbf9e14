/*
 * Manages apps across three swipeable tabs (updates, installed, downloads), with a ViewPager and a
 * TabBar built in onCreate. setupTabPage gives one tab's list its AppListAdapter and starts
 * filling it. Tab 0 uses the shared InstalledAppsChecker: cached apps are shown at once, otherwise
 * they are fetched and delivered through ActivityLoadListener. Tab 1 runs InstalledAppsLoader and
 * other tabs run LoadApkFilesTask, each on a new thread. parseApkInfo reads an APK's label, icon
 * and version through reflection. findItemView and findChildViewByTag find the on-screen row of an
 * item so download progress can be drawn into it. onDestroy drops heavy references held by the
 * items of tabs from index 1 up.
 */
package com.lantano;

import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.parts.TabBar;
import com.lantano.receiver.PkgState;
import com.lantano.utils.AppUtils;
import com.lantano.utils.DownloadListener;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class DownloadListActivity extends BaseActivity {
    /**
     * Set only when tab 0 is set up; null before that.
     */
    InstalledAppsChecker updateChecker = null;
    Button actionButton;
    ViewPager viewPager;
    /**
     * Indexed by tab position; index 0 is read as the update tab in showUpdateList.
     */
    ArrayList<DownloadTab> tabs;
    /**
     * Order gives the tab index, matching tabUpdate, tabInstalled and tabDownload (0, 1, 2).
     */
    String[] tabTitles = {"更新", "已安装", "下载"};
    boolean loading = false;
    TabBar tabBar = null;
    int selectedTab = 0;
    int tabUpdate = 0;
    int tabInstalled = 1;
    int tabDownload = 2;
    int tabThree = 3;
    int tabFour = 4;
    private ViewGroup tabContainer;
    /**
     * Looked up on the first parseApkInfo call and then reused.
     */
    private Class packageParserClass = null;
    private Class assetManagerClass = null;
    /**
     * Scratch array rebuilt before each reflective lookup in parseApkInfo.
     */
    private Class[] reflectParamTypes = null;

    /**
     * Linear search by id; the matching list index is the position tag looked for among the rows.
     * Returns null when no item has that id or its row is not currently on screen.
     */
    static ViewGroup findItemView(ListView listView, ArrayList items, String id) {
        for (int index = 0; index < items.size(); index++) {
            if (((AppInfo) items.get(index)).id.equals(id)) {
                return findChildViewByTag(listView, index);
            }
        }
        return null;
    }

    static AppInfo parseApk(DownloadListActivity activity, String path) {
        return activity.parseApkInfo(path);
    }

    // Reads label, icon and version of an APK file through the hidden PackageParser and AssetManager APIs.
    private AppInfo parseApkInfo(String path) {
        // Both lookups sit in one try: if PackageParser is found but AssetManager is not, the null
        // AssetManager class fails later and is swallowed by the catch below.
        if (this.packageParserClass == null) {
            try {
                this.packageParserClass = Class.forName("android.content.pm.PackageParser");
                assetManagerClass = Class.forName("android.content.res.AssetManager");
            } catch (ClassNotFoundException e) {
            }
        }
        AppInfo successInfo = null;
        // Returns null only when PackageParser is unavailable; otherwise it returns an AppInfo
        // even after a failure, holding whatever fields were set before the exception.
        if (this.packageParserClass != null) {
            successInfo = new AppInfo();
            try {
                this.reflectParamTypes = new Class[1];
                this.reflectParamTypes[0] = String.class;
                // PackageParser is built from the archive path, then parsePackage is called with
                // that file, its path, default metrics and flags 0.
                Object pkgParser = this.packageParserClass.getConstructor(this.reflectParamTypes).newInstance(path);
                this.reflectParamTypes = new Class[4];
                this.reflectParamTypes[0] = File.class;
                this.reflectParamTypes[1] = String.class;
                this.reflectParamTypes[2] = DisplayMetrics.class;
                this.reflectParamTypes[3] = int.class;
                Method mParsePackageMethod = this.packageParserClass.getDeclaredMethod("parsePackage", this.reflectParamTypes);
                DisplayMetrics metrics = new DisplayMetrics();
                metrics.setToDefaults();
                Object pkgObj = mParsePackageMethod.invoke(pkgParser, new File(path), path, metrics, 0);
                // applicationInfo is read as a declared field; the two version fields are read
                // with getField, which finds public fields only.
                Field applicationInfoField = pkgObj.getClass().getDeclaredField("applicationInfo");
                Field versionNameField = pkgObj.getClass().getField("mVersionName");
                Field versionCode = pkgObj.getClass().getField("mVersionCode");
                successInfo.versionName = (String) versionNameField.get(pkgObj);
                successInfo.versionCode = (Integer) versionCode.get(pkgObj);
                ApplicationInfo appInfo = (ApplicationInfo) applicationInfoField.get(pkgObj);
                // A fresh AssetManager pointed at the APK and wrapped in Resources with this app's
                // display metrics and configuration resolves the APK's label and icon resources.
                Object assetMag = assetManagerClass.getConstructor(null).newInstance(null);
                this.reflectParamTypes = new Class[1];
                this.reflectParamTypes[0] = String.class;
                Method mAssetPath = assetManagerClass.getDeclaredMethod("addAssetPath", this.reflectParamTypes);
                mAssetPath.invoke(assetMag, path);
                Resources res = getResources();
                this.reflectParamTypes = new Class[3];
                this.reflectParamTypes[0] = assetMag.getClass();
                this.reflectParamTypes[1] = res.getDisplayMetrics().getClass();
                this.reflectParamTypes[2] = res.getConfiguration().getClass();
                Resources resource = Resources.class.getConstructor(this.reflectParamTypes).newInstance(assetMag, res.getDisplayMetrics(), res.getConfiguration());
                // A labelRes of 0 means no label resource, so name is left unset; the icon check
                // below works the same way.
                if (appInfo.labelRes != 0) {
                    successInfo.name = resource.getText(appInfo.labelRes).toString();
                }

                successInfo.packageName = appInfo.packageName;

                if (appInfo.icon != 0) {
                    Drawable icon = resource.getDrawable(appInfo.icon);
                    successInfo.icon = icon;
                }
            } catch (Exception e) {
            }
        }
        return successInfo;
    }

    /**
     * position is passed so the callback can find the row showing this item.
     */
    static DownloadListener createDownloadListener(DownloadListActivity activity, int position, ListView listView, AppInfo info) {
        return new DownloadProgressCallback(activity, info, listView, position);
    }

    /**
     * Each call starts a new thread; nothing here prevents two loaders running at once.
     */
    final void startUpdateTask() {
        new Thread(new InstalledAppsLoader(this)).start();
    }

    private void loadTab(int tabIndex) {
        new Thread(new LoadApkFilesTask(this, tabIndex)).start();
    }

    static void startLoadTab(DownloadListActivity activity, int tabIndex) {
        activity.loadTab(tabIndex);
    }

    /**
     * tabIndex 0 fills the update list, 1 the installed list; any other index loads through
     * LoadApkFilesTask.
     */
    static void setupTabPage(DownloadListActivity activity, int tabIndex, DownloadTab tab) {
        tab.listView.setAdapter(new AppListAdapter(activity, tabIndex));
        if (tabIndex == 0) {
            activity.updateChecker = InstalledAppsChecker.getInstance(activity.context);
            // When the checker already holds results, the list is filled at once and nothing is
            // fetched.
            if (activity.updateChecker.isLoaded()) {
                activity.showUpdateList(activity.updateChecker.getApps());
            } else {
                activity.updateChecker.fetchApps(new ActivityLoadListener(activity));
            }
        } else if (tabIndex == 1) {
            activity.startUpdateTask();
        } else {
            activity.loadTab(tabIndex);
        }
    }

    static void showUpdates(DownloadListActivity activity, ArrayList items) {
        activity.showUpdateList(items);
    }

    /**
     * Changes views, so it must run on the UI thread. It always hides the page's "loading" view;
     * an empty list only shows a toast and leaves the "text" placeholder visible.
     */
    private void showUpdateList(ArrayList items) {
        View pageView = (View) tabs.get(0).listView.getParent();
        pageView.findViewWithTag("loading").setVisibility(View.GONE);
        if (items.size() == 0) {
            Toast.makeText(context, Html.fromHtml(AppUtils.yellow("暂时没有可更新的软件")), Toast.LENGTH_LONG).show();
        } else {
            ((AppListAdapter) tabs.get(0).listView.getAdapter()).items = items;
            tabs.get(0).listItems = items;
            ((TextView) pageView.findViewWithTag("text")).setVisibility(View.GONE);
            ((AppListAdapter) tabs.get(0).listView.getAdapter()).setItems(tabs.get(0).listItems).notifyDataSetChanged();
        }
    }

    /**
     * Only visible rows are children of a ListView, so scrolled-off items return null. Tags are
     * matched with equals on a boxed Integer, so rows must carry an Integer position tag.
     */
    static ViewGroup findChildViewByTag(ListView listView, int position) {
        int itemCount = listView.getChildCount();
        for (int index = 0; index < itemCount; index++) {
            Object tag = listView.getChildAt(index).getTag();
            if (tag != null && tag.equals(position)) {
                return (ViewGroup) listView.getChildAt(index);
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloadlist);
        setTopbarTitle("软件管理");
        setBackButton();
        tabContainer = (ViewGroup) findViewById(R.id.tab_container);
        actionButton = (Button) findViewById(R.id.button);
        actionButton.setVisibility(View.GONE);
        tabBar = new TabBar(context);
        tabContainer.addView(tabBar);
        // Three titles and three colours, one of each per tab.
        tabBar.setTabs(tabTitles, new int[] { Color.rgb(125, 173, 15), Color.rgb(56, 160, 255), Color.rgb(255, 58, 100) });
        actionButton.setOnClickListener(new ActionButtonClickListener(this));
        tabs = new ArrayList();
        DownloadPagerAdapter pAdapter = new DownloadPagerAdapter(this);
        viewPager = (ViewPager) findViewById(R.id.list_container);
        viewPager.setAdapter(pAdapter);
        // With three pages, a limit of 2 keeps every page alive, so a tab's list is not rebuilt
        // when swiping away and back.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(new DownloadTabPageListener(this));
        tabBar.setOnTabChangeListener(new DownloadTabListener(this));
    }

    @Override
    public void onDestroy() {
        PkgState.clearPending();
        if (tabs != null) {
            // Starts at 1, so items in the update tab keep their file, thumbnail and icon.
            for (int index = 1; index < tabs.size(); index++) {
                if (tabs.get(index).listItems != null) {
                    for (int i = 0; i < tabs.get(index).listItems.size(); i++) {
                        tabs.get(index).listItems.get(i).file = null;
                        tabs.get(index).listItems.get(i).thumbnail = null;
                        tabs.get(index).listItems.get(i).icon = null;
                    }
                }
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
