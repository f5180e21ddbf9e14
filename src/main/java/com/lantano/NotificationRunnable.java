/*
 * Runs AutoNotifyManager.notifyNow with the stored context; SyncCallback posts it to the splash
 * handler.
 */
package com.lantano;

import android.content.Context;
import com.lantano.receiver.AutoNotifyManager;

final class NotificationRunnable implements Runnable {
	private final Context context;
	final SyncCallback owner;

	NotificationRunnable(SyncCallback owner, Context context) {
		super();
		this.owner = owner;
		this.context = context;
	}

	public final void run() {
		AutoNotifyManager.notifyNow(this.context);
	}
}
