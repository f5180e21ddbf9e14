/*
 * Posted task that re-applies the current user session to the menu fragment, passing true when the
 * list mode is 3.
 */
package com.lantano.slidingmenu;

import com.lantano.SettingsActivity;
import com.lantano.UserSession;

final class ReloadContentTask implements Runnable {
	
	final LoadFinishedCallback owner;
	
    ReloadContentTask(final LoadFinishedCallback callback) {
    	owner = callback;
	}
    
	@Override
	public final void run() {
		MenuFragment.applySession(owner.owner.owner, UserSession.getInstance(owner.owner.owner.context), SettingsActivity.getFirstListMode() == 3);
	}
}
