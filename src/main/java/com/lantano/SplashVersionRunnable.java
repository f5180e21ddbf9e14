/*
 * Opens the splash screen's next screen after the 1.5-second delay used while an upload is
 * running.
 */
package com.lantano;

final class SplashVersionRunnable implements Runnable {
	final SplashVersionCallback owner;

	SplashVersionRunnable(SplashVersionCallback owner) {
		this.owner = owner;
	}

	public final void run() {
		SplashNewActivity.openNextScreen(this.owner.activity,
				this.owner.activity.context);
	}
}
