package com.lantano.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;

import com.lantano.R;
import com.lantano.slidingmenu.SlideMainActivity;

import java.util.TimerTask;

/**
 * Puts the running CheckAppService in the foreground with msg as its notification text; a click
 * opens the main screen. Does nothing when no service instance is alive.
 */
final class ForegroundNotifyTask extends TimerTask {
	static final int NOTIFY_ID = 20131;
	private final String message;

	ForegroundNotifyTask(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		CheckAppService service = CheckAppService.instance;
		if (service == null)
			return;
		PendingIntent open = PendingIntent.getActivity(service, 0, new Intent(service, SlideMainActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(service).setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle(service.getApplicationInfo().loadLabel(service.getPackageManager()))
				.setContentText(message).setContentIntent(open).build();
		service.startForeground(NOTIFY_ID, notification);
	}
}
