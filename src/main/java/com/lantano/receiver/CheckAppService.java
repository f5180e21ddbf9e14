package com.lantano.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;

import com.lantano.floatwindow.FloatManager;
import com.lantano.offers.ActiveOffer;
import com.lantano.utils.AppUtils;
import com.lantano.utils.PersistentProperties;
import com.lantano.utils.Sha1Digest;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background service that runs TaskMonitor every checkIntervalSeconds on a scheduled pool.
 */
public class CheckAppService extends Service {

    public static Context appContext = null;
    public static CheckAppService instance = null;
    public static boolean running = false;
    /**
     * Read only in onCreate, so later changes do not affect a schedule that is already running.
     */
    public static int checkIntervalSeconds = 3;
    static String logPath;
    PersistentProperties appCache;
    int idleLimit;
    int idleTicks;
    public ArrayList pendingApps;
    public ScheduledExecutorService scheduler;
    public Handler mainHandler;
    Runnable checkRunnable;
    int retryCount;
    boolean requestPending;
    FloatManager pollingTask;

    static {
        // Uses StorageUtils.messagesPath as it stands when this class is loaded.
        logPath = (new StringBuilder(String.valueOf(StorageUtils.messagesPath))).append("service_logs.xml").toString();
    }

    public CheckAppService() {
        retryCount = 0;
        idleTicks = 0;
        requestPending = false;
        idleLimit = 300;
        pollingTask = null;
        checkRunnable = null;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, com.lantano.receiver.CheckAppService.class);
        context.startService(intent);
    }

    public static void fillPackageInfo(ActiveOffer activeoffer, PackageManager packagemanager) {
        try {
            PackageInfo packageinfo = packagemanager.getPackageInfo(activeoffer.packageName, PackageManager.GET_SIGNATURES);
            activeoffer.progress = packageinfo.versionCode;
            activeoffer.title = packageinfo.versionName;
            // Only the first signer's certificate is hashed. description holds its hex SHA-1,
            // progress the versionCode and title the versionName.
            byte abyte0[] = packageinfo.signatures[0].toByteArray();
            activeoffer.description = (new Sha1Digest()).digestHex(abyte0);
            return;
        } catch (Exception exception) {
            return;
        }
    }

    static void checkTask(CheckAppService service, ActiveOffer activeoffer, int attempt) {
        // Each recheck passes attempt + 1, so the callback sees an increasing retry count.
        PkgState.check(activeoffer, new CreditRewardCallback(service, attempt + 1, activeoffer));
    }

    @SuppressLint("NewApi")
    public static void updateForeground(boolean flag, String msg) {
        if (flag) {
            ForegroundNotifyTask foregroundnotifytask = new ForegroundNotifyTask(msg);
            int i;
            // Without a live instance the foreground notice is delayed 5000 ms. Otherwise it is
            // scheduled at once, each call on a timer that ends with it.
            if (instance == null) {
                i = 5000;
            } else {
                i = 0;
            }
            AppUtils.runLater(foregroundnotifytask, i);
        } else if (instance != null) {
            instance.stopForeground(true);
            return;
        }
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager activitymanager = (ActivityManager) context.getSystemService("activity");
        // Lists every running service.
        for (Iterator iterator = activitymanager.getRunningServices(Integer.MAX_VALUE).iterator(); iterator.hasNext();) {
            android.app.ActivityManager.RunningServiceInfo runningserviceinfo = (android.app.ActivityManager.RunningServiceInfo) iterator.next();
            if ("com.lantano.receiver.CheckAppService".equals(runningserviceinfo.service.getClassName())) {
                // A service the system lists but with no live instance, or with a shut-down
                // scheduler, counts as not running. The latter case also stops the service.
                if (instance == null) {
                    return false;
                }
                if (instance.scheduler.isShutdown()) {
                    instance.stopSelf();
                    return false;
                }
                return true;
            }
        }

        return false;
    }

    static void clearRequestPending(CheckAppService service) {
        service.requestPending = false;
    }

    public final void resetIdle() {
        idleTicks = 0;
        // Marks a request pending; clearRequestPending resets the flag.
        requestPending = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        instance = this;
        mainHandler = new Handler();
        appCache = PersistentProperties.open(logPath);
        appContext = this;
        checkRunnable = new TaskMonitor(this);
        scheduler = Executors.newScheduledThreadPool(5);
        // The first check runs immediately, with zero delay.
        scheduler.scheduleAtFixedRate(checkRunnable, 0L, checkIntervalSeconds, TimeUnit.SECONDS);
    }

    @Override
    public void onDestroy() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        // Sticky, so the system recreates the service after killing it.
        return START_STICKY;
    }
}
