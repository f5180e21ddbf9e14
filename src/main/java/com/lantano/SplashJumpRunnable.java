/*
 * Moves the splash screen on through SplashNewActivity.openNextScreen once its posted delay runs
 * out.
 */
package com.lantano;

final class SplashJumpRunnable implements Runnable {
	final SplashVersionCallback owner;

	SplashJumpRunnable(SplashVersionCallback owner) {
		this.owner = owner;
	}

	public final void run() {
		SplashNewActivity.openNextScreen(this.owner.activity,
				this.owner.activity.context);
	}
}
