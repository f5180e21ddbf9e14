/*
 * Runs the launch screen. onCreate starts stats, creates storage directories, writes default
 * settings, sets a random notification interval, checks the package and requests a version check
 * whose result goes to SplashVersionCallback. The static helpers let callbacks drive what happens
 * next. openNextScreen opens the gallery on a first launch, or otherwise the main sliding screen
 * with optional auto-login. showMessage logs out and shows a dialog that finishes the activity on
 * dismiss. startDownload reveals a progress bar and downloads yizu.apk.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.stats.sdk.agent.AppStats;
import com.lantano.model.AppInfo;
import com.lantano.receiver.AlarmScheduler;
import com.lantano.receiver.AutoNotifyManager;
import com.lantano.slidingmenu.SlideMainActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.DeviceInfo;
import com.lantano.utils.DownloadListener;
import com.lantano.utils.Downloader;
import com.lantano.utils.SessionPrefs;
import com.lantano.utils.StorageUtils;

import dialog.DialogHelper;

public class SplashNewActivity extends BaseActivity {

    TextView launchingText;

    public static String firstOpenKey = "firstOpen";

    static void openNextScreen(SplashNewActivity activity, Context context) {
        // Without a stored first-open value the gallery is shown first
        if (SessionPrefs.getString(context, firstOpenKey).equals("")) {
            Intent intent = new Intent(context, GalleryNewActivity.class);
            ((BaseActivity) context).handler.post(new StartActivityRunnable(activity, context, intent));
        } else {
            SessionManager manager = SessionManager.getInstance(context);
            // A saved login triggers autoLogin; otherwise the alarm starts only when there is no
            // current session.
            if (manager.hasSavedLogin())
                manager.autoLogin(new SyncCallback(activity, context));
            else if (!SessionPrefs.hasSession())
                AlarmScheduler.startAlarm(context);
            Intent intent = new Intent(context, SlideMainActivity.class);
            // The static flag is set before the start so the main screen can tell it was opened
            // from the splash.
            SlideMainActivity.fromSplash = true;
            context.startActivity(intent);
            ((Activity) context).finish();
        }
    }

    static void showMessage(String message, Context context) {
        // Logs out with no callback before the dialog is shown.
        ApiClient.logout(context, null);
        DialogHelper.show(context, message, new FinishOnDismissListener(context), true);
    }

    static void startDownload(SplashNewActivity activity) {
        ProgressBar bar = (ProgressBar) activity.findViewById(R.id.downloadbar);
        TextView text = (TextView) activity.findViewById(R.id.downloadbar_text);
        bar.setVisibility(View.VISIBLE);
        text.setVisibility(View.VISIBLE);
        // The Downloader is not kept; progress and completion reach the UI only through the
        // listener, which updates this bar and text.
        new Downloader("GET", ApiClient.apiBaseUrl + "/client/yizu.apk", "yizu.apk",
                (DownloadListener) new DownloadProgressListener(activity, bar, text), "yizu.apk",
                (AppInfo) null, (String) null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Stats are initialised before super.onCreate runs.
        AppStats.init(this, true);
        super.onCreate(savedInstanceState);
        StorageUtils.createDirectories();
        // Defaults are written before any later code reads the settings flags.
        SettingsActivity.initDefaults();
        AutoNotifyManager.initRandomInterval(context);
        setContentView(R.layout.activity_splash);
        AppUtils.appLaunched = true;
        AppUtils.debugMode = false;
        launchingText = (TextView) findViewById(R.id.launching);
        DeviceInfo.verifyPackage(context);
        ApiClient.checkUpdate(context, new SplashVersionCallback(this));
    }
}
