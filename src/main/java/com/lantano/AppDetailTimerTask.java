/*
 * Timer task whose run clears the detail screen's exit-pending state through the static
 * AppDetailActivity.resetExitPending.
 */
package com.lantano;

import java.util.TimerTask;

final class AppDetailTimerTask extends TimerTask
{
	final AppDetailActivity activity;
	
	AppDetailTimerTask(AppDetailActivity activity) {
		this.activity = activity;
	}

	public void run()
	  {
	    AppDetailActivity.resetExitPending();
	  }
}
