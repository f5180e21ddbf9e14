/*
 * Switches screens from a posted task: it starts the stored intent with a fade, then finishes the
 * calling activity. The context must be an Activity.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

final class StartActivityRunnable implements Runnable {
	private final Context context;
	private final Intent intent;
	final SplashNewActivity activity;

	StartActivityRunnable(SplashNewActivity activity, Context context, Intent intent) {
		super();
		this.activity = activity;
		this.context = context;
		this.intent = intent;
	}

	public void run() {
		((Activity) this.context).startActivity(this.intent);
		((Activity) this.context).overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		((Activity) this.context).finish();
	}
}
