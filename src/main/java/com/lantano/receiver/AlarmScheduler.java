package com.lantano.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * AlarmManager alarms that start CheckAppService, the background monitor, again if the system has
 * stopped it. Each kind has its own request code, so the alarms do not replace one another.
 */
public final class AlarmScheduler {
	static final int CHECK_ALARM = 0;
	public static final int EVENT_ALARM = 1;
	static final int PUSH_ALARM = 2;
	private static BroadcastReceiver offlineDetector;

	public static void startAlarm(Context context) {
		schedule(context, CHECK_ALARM);
	}

	public static void startPushAlarm(Context context) {
		schedule(context, PUSH_ALARM);
	}

	/** Repeats every 15 minutes, the event alarm every hour; setting a kind again replaces it. */
	public static void schedule(Context context, int kind) {
		long interval = kind == EVENT_ALARM ? AlarmManager.INTERVAL_HOUR : AlarmManager.INTERVAL_FIFTEEN_MINUTES;
		PendingIntent operation = PendingIntent.getService(context, kind,
				new Intent(context, CheckAppService.class), PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		manager.setRepeating(AlarmManager.RTC, System.currentTimeMillis() + interval, interval, operation);
	}

	/** Starts the service as soon as the network comes back after being lost. Registers once. */
	public static void registerOfflineDetector(Context context) {
		if (offlineDetector == null) {
			offlineDetector = new NetworkBackReceiver();
			context.getApplicationContext().registerReceiver(offlineDetector,
					new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	static final class NetworkBackReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			if (network != null && network.isConnected()) {
				CheckAppService.start(context);
			}
		}
	}
}
