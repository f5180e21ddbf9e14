/*
 * Shows one app's detail page from an AppItem passed in through SessionPrefs.payload. It works out
 * the app's download or install state and drives the main and right buttons from that state.
 * onCreate binds basic info first, then either binds everything at once (when markNoFetch set the
 * extra) or fetches the details through ApiClient. refreshState sets app.state, the button labels
 * and the click listeners, and the static onStateButtonClick turns a press into a download,
 * resume, install or launch. Every live instance sits in a static list, so a second back press can
 * close all of them, with exitPending shared across instances.
 */
package com.lantano;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lantano.model.AppInfo;
import com.lantano.model.AppItem;
import com.lantano.model.DownloadState;
import com.lantano.parts.CommentView;
import com.lantano.parts.ImageGridView;
import com.lantano.receiver.CheckAppService;
import com.lantano.receiver.PackageTask;
import com.lantano.receiver.PkgState;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.task.record.TaskRecord;
import com.lantano.task.record.TaskRecorder;
import dialog.DialogHelper;
import com.lantano.floatwindow.FloatManager;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppActions;
import com.lantano.utils.AppUtils;
import com.lantano.utils.Downloader;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.ImageLoader;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.Sha1Digest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AppDetailActivity extends BaseActivity
{
    /**
     * Shared by all instances: set by the first back press while several detail pages are open,
     * and cleared by resetExitPending or by the second press.
     */
    static boolean exitPending = false;
	Button downloadButton, appButton, commentButton;
	Button rightButton, banButton;
	TextView taskInfoView, warningView;
	View taskBottomArea;
	View bottomArea;
	View updateLogArea;
	View galleryArea;
	View leftBar;
	View rightBar;
	ViewGroup detailView;
	ViewGroup commentView;
	AppItem app;
	CommentView similarAppsLoader;
	ImageGridView similarAppsView;
	TextView updateLogView;
	TextView titleView, timesView, versionView, sizeView;
	RatingBar ratingBar;
    LinearLayout galleryNav;
    File apkFile;
    ImageView avatarView;
    DownloadState appState;
    private ViewPager galleryPager;
	ProgressBar progressBar;
	boolean loaded = false;
    private boolean openEnabled = true;
	/**
	 * Holds every instance created and not yet destroyed, in creation order; onKeyUp uses its size
	 * to decide whether the double-back close applies.
	 */
	static private ArrayList activities;
	boolean paused = false;
	boolean showDetail = true;
	boolean showButton = true;
	
	/**
	 * The current download for this app, either started here or found among Downloader's active
	 * tasks by refreshState; it is kept so that a stopped download can be resumed.
	 */
	Downloader downloadTask;
	
	static void resetExitPending()
	{
	    exitPending = false;
	}
	
	/**
	 * Builds one dot per gallery page, each a square of screenWidth / 26 (27 px on a 720 px wide
	 * screen) with a 25 px right gap, and marks the first dot "active" before attaching the page
	 * listener. With one page or none it returns early and leaves galleryNav unset, while
	 * selectGalleryDot needs both galleryNav and a dot tagged active.
	 */
	private void setupGalleryDots(int dotCount)
	{
	    if(dotCount <= 1)
	        return;
        galleryNav = (LinearLayout)this.findViewById(R.id.detail_gallery_nav);
        galleryNav.setVisibility(View.VISIBLE);
        for(int i = 0; i < dotCount; i++)
        {
            LinearLayout dot = new LinearLayout(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth / 26, screenWidth / 26);
            lp.rightMargin = 25;
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(R.drawable.parts_pager_dot0);
            galleryNav.addView(dot);
            if(i == 0)
            {
                dot.setBackgroundResource(R.drawable.parts_pager_dot1);
                dot.setTag("active");
            }
                
        }  
        galleryPager.setOnPageChangeListener(new AppDetailPagerListener(this));
	}
	
	/**
	 * Marks an intent so that the opened detail page binds straight from the passed AppItem
	 * instead of fetching through ApiClient; onCreate only checks that this extra is non-null.
	 */
	public static void markNoFetch(Intent intent)
	{
	    intent.putExtra("nogetdata", "1");
	}
	
	// button: 0 for the main download/open button, 1 for the right button
	static void onStateButtonClick(AppDetailActivity activity, int button)
	{
	    // Presses on the com.lantano package's own page do nothing. Otherwise the state picks the
	    // action: NONE, or INSTALLED_OLD via the right button, starts a download, after a
	    // mobile-data confirmation when Wi-Fi is off. Installed states via the main button launch
	    // the app, and DOWNLOADED, or INSTALLED_OLD_DOWNLOADED via the right button, installs
	    // through downloadApp(true). DOWNLOADING asks to stop only for the main button, and
	    // DOWNLOADING_STOP resumes.
	    if(activity.app.packageName.equals("com.lantano"))
	        return;
	    if(activity.app.state == DownloadState.STATE_NONE
	            || (activity.app.state == DownloadState.STATE_INSTALLED_OLD && button == 1))
	    {
	        if(!AppUtils.isWifiConnected(activity.context))
	        {
	            DialogHelper.showDialog(activity.context,
	                    "似乎没有连接WIFI，下载该产品将产生约" + activity.app.size + "的2G/3G流量，继续下载吗？",
	                    new DownloadConfirmListener(activity), null);
	        }else
	        {
	            activity.downloadButton.setText("等待下载开始...");
	            activity.startDownloadTask();
	            activity.app.state = DownloadState.STATE_DOWNLOADING;
	        }
	    }else if(activity.app.state == DownloadState.STATE_INSTALLED_OLD && button == 0)
	        activity.launchApp();
	    else if(activity.app.state == DownloadState.STATE_INSTALLED
	            || (activity.app.state == DownloadState.STATE_INSTALLED_OLD_DOWNLOADED && button == 0))
	        activity.launchApp();
	    else if(activity.app.state == DownloadState.STATE_DOWNLOADED
	            || (activity.app.state == DownloadState.STATE_INSTALLED_OLD_DOWNLOADED && button == 1))
	        activity.downloadApp(true);
	    else if(activity.app.state == DownloadState.STATE_DOWNLOADING)
	    {
	        if(button == 0)
	            DialogHelper.confirm(activity.context, "要停止下载吗？", new ContinueDownloadListener(activity));
	    }else if(activity.app.state == DownloadState.STATE_DOWNLOADING_STOP)
	    {
	        activity.downloadButton.setText("暂停下载");
	        // If resume() returns false, or refreshState kept no task, a fresh download task is
	        // started instead, so both paths end in DOWNLOADING.
	        if(activity.downloadTask != null && activity.downloadTask.resume())
	            activity.app.state = DownloadState.STATE_DOWNLOADING;
	        else
	        {
	            activity.startDownloadTask();
	            activity.app.state = DownloadState.STATE_DOWNLOADING;
	        }
	    }
	}
	
	/**
	 * Sets the icon bitmap; the click listener for a preview is added only when
	 * AppUtils.imagePreviewEnabled is set.
	 */
	static void showAvatar(AppDetailActivity activity, Bitmap bitmap)
	{
	    activity.avatarView.setImageBitmap(bitmap);
	    if(AppUtils.imagePreviewEnabled)
	        activity.avatarView.setOnClickListener(new NotifyClickListener(activity, bitmap));
	}
	
	final void bindBasicInfo()
	{
	    titleView.setText(app.name);
        sizeView.setText("大小：" + app.size);
        versionView.setText("版本：" + app.versionName);
        timesView.setText("下载：" + app.downloads);
	}
	
	/**
	 * Moves the active look from the dot tagged "active" to the dot at index, clearing the old tag
	 * first so that a single dot carries it; index must be a valid child of galleryNav.
	 */
	static void selectGalleryDot(AppDetailActivity activity, int index)
	{
	    View dot = activity.galleryNav.getChildAt(index);
	    View activeDot = activity.galleryNav.findViewWithTag("active");
	    activeDot.setTag(null);
	    activeDot.setBackgroundResource(R.drawable.parts_pager_dot0);
	    dot.setTag("active");
	    dot.setBackgroundResource(R.drawable.parts_pager_dot1);
	}
	
    /**
     * With true, as on the main-button DOWNLOADED path, it installs through the root-capable route
     * only when AppUtils.autoInstallEnabled is set, and otherwise does nothing. With false, as
     * from installApk, it always uses the standard installer with AppDetailCallback.
     */
    private void downloadApp(boolean reportFlow)
    {
        if(reportFlow)
        {
            if(AppUtils.autoInstallEnabled)
                AppActions.installApkMaybeRoot(true, context, handler,
                    PackageTask.fromAppInfo(app, false), apkFile, new AppInstallCallback(this), false);
        }else
            AppActions.installApk(true, context, handler, PackageTask.fromAppInfo(app, false),
                    apkFile, new AppDetailCallback(this));
    }
	
	final void bindDetail()
	{
	    ratingBar.setProgress(app.rating);
	    if(app.rebate)
	        findViewById(R.id.fanli).setVisibility(View.VISIBLE);
	    else
	        findViewById(R.id.fanli).setVisibility(View.GONE);
	    if(app.screenshots == null || app.screenshots.length == 0)
	    {
            galleryArea.setVisibility(View.GONE);
            galleryPager.setVisibility(View.GONE);
	    }else
	    {
	        // The adapter and dots are built only while the pager is empty, so binding again does
	        // not add a second set of dots.
	        if (galleryPager.getChildCount() == 0)
	        {
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Sets screenshots per page: 4 when 800 / xdpi exceeds 3 (xdpi 240 gives 3.33),
                // else 3 (xdpi 320 gives 2.5).
                int countPerSingle = ((800 / metrics.xdpi) > 3.0f ? 4 : 3);
                ImagePagerAdapter4 adapter = new ImagePagerAdapter4(this, context, galleryPager,
                        app.screenshots, countPerSingle,
                        app, handler);
	            int pages = adapter.pageCount;
	            setupGalleryDots(pages);
	            galleryPager.setAdapter(adapter);
	        }
	    }
	    taskInfoView.setText(app.introduction);
	    // updateLog is compared without a null check, so it must be non-null; an empty log leaves
	    // the area as the layout set it.
	    if(!app.updateLog.equals(""))
        {
	        updateLogArea.setVisibility(View.VISIBLE);
            updateLogView.setText(app.updateLog);
        }
	    ImageLoader.loadBitmap(app.icon, new AppDetailImageCallback(this));
	}
	
	final void bindSimilarApps()
	{
	    // Similar apps are loaded from the app id and tags; with no tags the whole bottom area is
	    // hidden instead.
	    if(app.tags == null || app.tags.length == 0)
	    {
	        bottomArea.setVisibility(View.GONE);
	        return;
	    }
	    ViewGroup container = (ViewGroup)findViewById(R.id.similarapps);
	    similarAppsView = new ImageGridView(context);
	    container.addView(similarAppsView);
	    similarAppsView.load(app.appId, app.tags);
	}
	
	/**
	 * Acts only for rebate apps: it records a TaskRecord under the app name and marks it started.
	 * It then replaces the shared AppUtils.config float window, removing the old window's view
	 * first if it was started.
	 */
	static void startRebateTask(AppDetailActivity activity)
	{
	    if(activity.app.rebate)
	    {
	        TaskRecord record = TaskRecord.fromApp(activity.app);
	        TaskRecorder.record(activity.app.name, record, activity.context).started = true;
	        if(AppUtils.config != null && AppUtils.config.started)
	            AppUtils.config.removeView();
	        AppUtils.config = new FloatManager(activity.context);
	    }
	}
	
	final void startDownloadTask()
	{
	    // Stores the new task so that the DOWNLOADING_STOP branch can later try resume() on it;
	    // createCallback attaches this activity as the listener.
	    downloadTask = AppActions.startDownload(context, app, "apps", createCallback());
	}
	
	/**
	 * Derives app.state from the device and from the download records, then sets the button labels
	 * and click listeners. It must run after onCreate has looked up the views.
	 */
	final void refreshState()
	{
	    // A non-null map means the package is installed; its versionCode entry is a String and is
	    // parsed below.
	    HashMap sn = AppUtils.getPackageInfoMap(context, app.packageName);
        apkFile = AppActions.getApkFile(app);
		if (sn != null)
		{
	        boolean needDownload = app.installed;
            // The mSn entry and app.type together set app.loading: type 2 sets it when mSn is not
            // "true", and type 1 sets it when mSn is "true".
            if(!sn.get("mSn").equals("true"))
            {
                if(app.type == 2)
                    app.loading = true;
            }else
            {
                if(app.type == 1)
                    app.loading = true;
            }
            app.position = Integer.parseInt((String) sn.get("versionCode"));
            // An installed version below the offered one (5 against 7, say) means an update
            // exists; an equal or higher version counts as installed.
            if (app.position < app.versionCode)
                app.state = DownloadState.STATE_INSTALLED_OLD;
            else
                app.state = DownloadState.STATE_INSTALLED;
		}else
		{
	        // With no APK on disk, the state starts at NONE. It becomes DOWNLOADING if a live task
	        // for this APK name exists, and that task's listener is rerouted here. It then becomes
	        // DOWNLOADING_STOP if a saved task info matches the package; this check runs last, so
	        // it wins when both match.
	        if(apkFile == null)
	        {
	            app.state = DownloadState.STATE_NONE;
                if(Downloader.activeTasks != null)
                {
                    downloadTask = Downloader.findActiveTask(AppActions.getApkFileName(app));
                    if(downloadTask != null)
                    {
                        downloadTask.setPrimaryListener(createCallback());
                        app.state = DownloadState.STATE_DOWNLOADING;
                    }
                }
                ArrayList infos = Downloader.loadAllTaskInfos();
                if(infos != null)
                {
                    for(int i = 0; i < infos.size(); i++)
                        if(((AppInfo)infos.get(i)).packageName.equals(app.packageName))
                        {
                            app.state = DownloadState.STATE_DOWNLOADING_STOP;
                            // The saved info's rank becomes the progress bar value.
                            progressBar.setProgress(((AppInfo)infos.get(i)).rank);
                            break;
                        }
                    infos.clear();
                }
	        }else
	            app.state = DownloadState.STATE_DOWNLOADED;
		}
		if(app.warning)
		{
		    warningView.setVisibility(View.VISIBLE);
		}
		// When the app is neither downloadable nor active, a fresh download is blocked as
		// DOWNLOADBANNED, and an available update is hidden by treating the old install as
		// current.
		if((!app.downloadable) && (!app.active))
		{
			if(app.state == DownloadState.STATE_NONE)
			    app.state = DownloadState.STATE_DOWNLOADBANNED;
			else if(app.state == DownloadState.STATE_INSTALLED_OLD)
			    app.state = DownloadState.STATE_INSTALLED;
		}
		openEnabled = true;
		if(app.state == DownloadState.STATE_NONE)
            downloadButton.setText("下载安装");
        else if(app.state == DownloadState.STATE_INSTALLED_OLD)
        {
			downloadButton.setText("打开");
			// openEnabled is reset on each refresh, so the right button shows only while an
			// older version is installed.
			openEnabled = false;
            rightButton.setText("下载更新");
        } else if(app.state == DownloadState.STATE_INSTALLED_OLD_DOWNLOADED)
        {
			downloadButton.setText("打开");
			openEnabled = false;
            rightButton.setText("安装新版");
        } else if(app.state == DownloadState.STATE_INSTALLED) 
            downloadButton.setText("打开");
        else if(app.state == DownloadState.STATE_DOWNLOADED)
            downloadButton.setText("安装");
        else if (app.state == DownloadState.STATE_DOWNLOADING)
            downloadButton.setText("下载安装");
        else if(app.state == DownloadState.STATE_DOWNLOADING_STOP)
            downloadButton.setText("继续下载");
		else if(app.state == DownloadState.STATE_DOWNLOADBANNED)
            downloadButton.setText("配额已满，暂停提供下载");
		else if(app.state == DownloadState.STATE_WRONGSN)
		{
		    downloadButton.setVisibility(View.GONE);
		    return;
		}
		if(openEnabled)
		    rightButton.setVisibility(View.GONE);
		else
		    rightButton.setVisibility(View.VISIBLE);
		// appState keeps the state that this refresh computed, while app.state is changed later by
		// button presses.
		appState = app.state;
		downloadButton.setOnClickListener(new AppDetailOpenClickListener(this));
		rightButton.setOnClickListener(new AppDetailSkipClickListener(this));
	}
	
	static void installApk(AppDetailActivity activity)
	{
	    // Uses the standard install path, without the auto-install check that downloadApp(true)
	    // applies.
	    activity.downloadApp(false);
	}
	
	final void launchApp()
	{
        // Unless SessionPrefs is enabled or the app is a rebate app, this stores the SHA-1 hex of
        // the first signing certificate as app.badge and reports the start through PkgState. A
        // missing package leaves badge unchanged, but the start is still reported.
        if(!SessionPrefs.isEnabled() && !app.rebate)
        {
		PackageManager pm = context.getPackageManager();
        try
        {
            PackageInfo pi = pm.getPackageInfo(app.packageName, PackageManager.GET_SIGNATURES);
            app.badge = new Sha1Digest().digestHex(pi.signatures[0].toByteArray());
        }catch(PackageManager.NameNotFoundException e)
        {
        }
        PkgState.reportStart(PackageTask.fromAppInfo(app, false));
        }
        // Desktop apps are not launched directly: the user gets a toast and is sent to the home
        // screen to start the app from its icon.
        if(app.desktop)
        {
		    Toast.makeText(context, Html.fromHtml(AppUtils.yellow("《" + app.name + "》需手工启动，请点击图标开始体验")), Toast.LENGTH_LONG).show();
		    Intent intent = new Intent(Intent.ACTION_MAIN);
		    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    intent.addCategory(Intent.CATEGORY_HOME);
		    startActivity(intent);
        } else
        {
		Intent intent = this.context.getPackageManager().getLaunchIntentForPackage(app.packageName);
        // A package without a launch intent is opened through an explicit VIEW intent to the
        // component named by app.home.
        if(intent == null)
        {
            intent = new Intent();
            ComponentName cn = new ComponentName(app.packageName, app.home);
            intent.setComponent(cn);
            intent.setAction("android.intent.action.VIEW");
        }
		Toast.makeText(context, Html.fromHtml(AppUtils.yellow("正在启动《" + app.name + "》")), Toast.LENGTH_LONG).show();
		startActivity(intent);
        }
	}
	

	private DownloadListener createCallback()
	{
		return new AppDetailDownloadListener(this);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        // The instance is registered before the payload check, so one that finishes at once stays
        // listed until onDestroy removes it.
        if(activities == null)
            activities = new ArrayList();
        activities.add(this);
        setContentView(R.layout.activity_appdetail);
		super.onCreate(savedInstanceState);
        // The payload is taken once and then cleared, so a re-created activity with no new payload
        // finishes at once.
        if(SessionPrefs.payload == null)
        {
            finish();
            return;
        }
        app = (AppItem)SessionPrefs.payload;
        SessionPrefs.payload = null;
		setTopbarTitle("软件市场");
		avatarView = (ImageView)findViewById(R.id.avatar);
		versionView = (TextView)findViewById(R.id.version);
		titleView = (TextView)findViewById(R.id.title);
		timesView = (TextView)findViewById(R.id.times);
		sizeView = (TextView)findViewById(R.id.size);
        ratingBar = (RatingBar)this.findViewById(R.id.rating);
        updateLogArea = findViewById(R.id.updatelog_area);
        updateLogView = (TextView)findViewById(R.id.updatelog);
		bottomArea = findViewById(R.id.detail_bottom_area);
		rightButton = (Button)findViewById(R.id.rightbtn);
		rightButton.setVisibility(View.GONE);
	    taskInfoView = (TextView)findViewById(R.id.detail_task_info3);
	    banButton = (Button)findViewById(R.id.detail_task_btn_banthisapp);
	    taskBottomArea = findViewById(R.id.detail_task_bottom);
		downloadButton = (Button)findViewById(R.id.detail_task_btn_download);
		progressBar = (ProgressBar)findViewById(R.id.detail_task_progress);
        warningView = (TextView)findViewById(R.id.detail_task_warning);
        galleryPager = (ViewPager)this.findViewById(R.id.detail_gallery);
        galleryArea = findViewById(R.id.detail_gallery_area);
        detailView = (ViewGroup)findViewById(R.id.view_detail);
        commentView = (ViewGroup)findViewById(R.id.view_comment);
        appButton   = (Button)findViewById(R.id.detail_task_btn_app);
        commentButton = (Button)findViewById(R.id.detail_task_btn_comment);
        leftBar = findViewById(R.id.bar_left);
        rightBar = findViewById(R.id.bar_right);
        commentButton.setOnClickListener(new AppDetailShowClickListener(this));
        appButton.setOnClickListener(new AppDetailHideClickListener(this));
        bindBasicInfo();
		Bundle bundle = getIntent().getExtras();
		// With the nogetdata extra the passed AppItem is bound as complete; otherwise a loading
		// indicator shows while ApiClient fetches details into AppDetailLoadCallback.
		if(bundle != null && bundle.getString("nogetdata") != null)
		{
		    refreshState();
		    bindBasicInfo();
	        bindDetail();
	        bindSimilarApps();
		}else
		{
	        showLoading(true);
		    ApiClient.fetchAppDetail(context, app.appId, new AppDetailLoadCallback(this));
		}
        if(!CheckAppService.isServiceRunning(context))
            CheckAppService.start(context);
	}
	
	@Override
	public void onDestroy()
	{
	    // Drops any pending package state that PkgState holds for this app.
	    if(app != null)
            PkgState.removePending(app.packageName);
	    if(activities != null)
	        activities.remove(this);
	    super.onDestroy();
	}
	


	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// With more than one detail page open, the first back press only warns, sets exitPending
		// and schedules AppDetailTimerTask after 800 ms. A press while exitPending is still set
		// finishes every listed page. After that, or with a single page, the main screen is
		// started if it is not active, and this page finishes without animation.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
		    if(activities != null && activities.size() > 1)
		    {
		        if(!exitPending)
		        {
		            Toast.makeText(context, Html.fromHtml(AppUtils.yellow("再按一次直接关闭所有详细页面")), Toast.LENGTH_SHORT).show();
		            AppUtils.runLater(new AppDetailTimerTask(this), 800);
		            exitPending = true;
		            return true;
		        } else
		        {
	                if(activities != null)
	                {
	                    exitPending = false;
                        // finish() only schedules destruction, so the removal in onDestroy does
                        // not shift the list while this loop walks it by index.
                        for(int i = 0; i < activities.size(); i++)
                            ((AppDetailActivity)activities.get(i)).finish();
	                }
		        }
		    }
		    if(!SlideMainActivity.active)
            {
            Intent intent = new Intent(context, SlideMainActivity.class);
            startActivity(intent);
		    finish();
            overridePendingTransition(0, 0);
		    return false;
            }
		}
		return super.onKeyUp(keyCode, event);
	}
    
    @Override
    public void onPause()
    {
        super.onPause();
        paused = true;
    }
	
}
