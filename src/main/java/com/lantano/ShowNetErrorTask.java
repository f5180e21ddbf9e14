/*
 * Shows the app's notice on the check-in screen when loading a calendar month fails.
 */
package com.lantano;

import com.lantano.utils.AppUtils;

final class ShowNetErrorTask implements Runnable {
	final CheckInLoadCallback parent;
	
	ShowNetErrorTask(CheckInLoadCallback parent) {
		this.parent = parent;
	}
	
	@Override 
	public final void run() {
		AppUtils.showNotice(parent.activity.context);
	}
}
