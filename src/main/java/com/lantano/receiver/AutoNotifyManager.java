/*
 * Posts a reminder notification for each stored timed task whose app is still installed, either on
 * demand through notifyNow or when shouldNotifyNow finds the clock at a stored random minute of
 * one of the even hours from 8 to 22. initRandomInterval must have stored that minute before
 * shouldNotifyNow first runs, because the minute is parsed from preferences and then cached in
 * cachedMinute for the life of the process. Before posting, postNotifications drops tasks whose
 * package is gone, from both the task store and its local list, and it offsets every notification
 * id by notifyIdOffset.
 */
package com.lantano.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.TimerListActivity;
import com.lantano.model.TimerItem;
import com.lantano.utils.SessionPrefs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Shows reminder notifications for timed tasks at fixed hours of the day.
 */

public final class AutoNotifyManager {
	
	public static int notifyIdOffset = 43368763; // notification id is appId plus this offset
	public static int reservedNotifyId = 36535054;
	public static String notificationIdKey = "notificationID";

	private static boolean notificationShown = false;
	private static NotifyClickReceiver clickReceiver = null;
	private static IntentFilter clickFilter = new IntentFilter();
	
	/**
	 * Compared with Date.getHours(), so these are local clock hours.
	 */
	private static int[] alertHours = new int[] { 8, 10, 12, 14, 16, 18, 20, 22 };
	private static int maxRandomMinutes = 59;
	private static int cachedMinute = -1;
	
	public static void notifyNow(final Context context){
		postNotifications(context);		
	}

	public static void cancelNotification(final Context context, int notificationID) {
		NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNM.cancel(notificationID);
		notificationShown = false;
	}
	
	/**
	 * Stores an int in 0..58 (the random fraction times 59, truncated), and only when the stored
	 * value is empty, so once picked the minute stays fixed across runs.
	 */
	public static void initRandomInterval(Context context) {
		String randm = SessionPrefs.getStringPref(context, "randomMinInterval");
		if (randm.equals("")) {
			SessionPrefs.putStringPref(context, "randomMinInterval", Integer.toString((int) (Math.random() * (float) maxRandomMinutes)));
		}
	}

	public static boolean shouldNotifyNow(Context context) {
		boolean shouldNotify = false;
		// Read only once, so a later change to the stored minute is not seen until the process
		// restarts.
		if (cachedMinute == -1) {
			cachedMinute = Integer.parseInt(SessionPrefs.getStringPref(context, "randomMinInterval"));
		}
		
		Date d = new Date(System.currentTimeMillis());
		int h = d.getHours();
		int i = d.getMinutes();
		int s = d.getSeconds();
		// Fires in one short window per matching hour: e.g. with a stored minute of 37, at
		// 14:37:12 the hour matches and 12 is past 10, so notifications post if
		// CheckAppService.checkIntervalSeconds is at least 2.
		if (i == cachedMinute) {
			for (int k = 0; k < alertHours.length; k++) {
				if (h == alertHours[k]) {
					// see if current second falls within the first check interval after second 10
					if (s > 10 && s <= 10 + CheckAppService.checkIntervalSeconds) {
						// shows prompts for user tasks on system notification area
						// only if app notice is turned on
						postNotifications(context);
						return true;
					}
				}
			}
		}
		return shouldNotify;
	}

	
	private static void postNotifications(Context context) {
		// While app notices are off, nothing is posted and no uninstalled task is removed.
		if (!SettingsActivity.isAppNoticeEnabled()) return;
		ArrayList<TimerItem> loadTasks = TimerListActivity.loadTasks();
		if (loadTasks.size() > 0) {
			// Only the packageName of each installed package is compared below.
			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
			for (int i = 0; i < loadTasks.size(); i++) {
				boolean isInstalled = false;
				for (int p = 0; p < packages.size(); p++) {
					if (packages.get(p).packageName.equals(loadTasks.get(i).packageName)) {
						isInstalled = true;
						break;
					}
				}
				if (!isInstalled) {
					TimerListActivity.removeTask(loadTasks.get(i).appId);
					// Stepping i back keeps the loop from skipping the task that shifts into slot
					// i after the removal.
					loadTasks.remove(i);
					i--;
				}
			}
			
			NotificationManager mNM = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if(clickReceiver == null) {
				clickReceiver = new NotifyClickReceiver();
			}
		
			for (int i = 0; i < loadTasks.size(); i++) {
				TimerItem ti = loadTasks.get(i);
				clickFilter.addAction("notifyclick:"+ti.appId);
				
				String title = "提醒《"+ti.appName+"》";
				// appId must parse as an int: e.g. "12" gives notification id 12 + 43368763 =
				// 43368775, so posting again for the same task replaces its earlier notification.
				int appId = Integer.parseInt(ti.appId);
				Intent notifyIntent = new Intent("autonotify");
				// The per-app data URI makes each broadcast intent distinct, so request code 0
				// with FLAG_UPDATE_CURRENT still yields one PendingIntent per app rather than one
				// shared intent.
				notifyIntent.setData(Uri.parse("appid:"+appId));
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				Notification mNotification = new Notification.Builder(context).setSmallIcon(R.drawable.ic_launcher)
						.setTicker("青鸟联盟体验提醒").setWhen(System.currentTimeMillis()).setContentTitle(title)
						.setContentText("时间到了，赶紧去体验吧").setContentIntent(pendingIntent).build();
				mNotification.defaults = Notification.DEFAULT_SOUND;
				// Assigned after build, so it overwrites the builder's flags, and a tap dismisses
				// the notification.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNM.notify(appId+notifyIdOffset, mNotification);
			}
		}
	}
	
}
