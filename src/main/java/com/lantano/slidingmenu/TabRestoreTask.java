/*
 * Posted after a rebinding session becomes ready. If tab 2 is selected, it rebuilds fragment_main
 * with the fragment for the current list mode; in every case it then asks MenuFragment to rebind
 * for the current user id.
 */
package com.lantano.slidingmenu;

import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.UserSession;

final class TabRestoreTask implements Runnable {
	
	final TabRefreshCallback owner;

	TabRestoreTask(final TabRefreshCallback callback) {
		owner = callback;
	}
	
	@Override
	public final void run() {
		if (owner.owner.selectedIndex == 2) {
        	// List mode 3 selects BannerFragment; any other mode selects HallFragment.
        	if (SettingsActivity.getFirstListMode() == 3) {
        		owner.owner.currentFragment2 = new BannerFragment();
        	}
        	else {
        		owner.owner.currentFragment2 = new HallFragment();
        	}
        	owner.owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, owner.owner.currentFragment2).commit();    
        }   
        // The rebind request runs whichever tab is selected.
        MenuFragment.requestRebind(owner.owner, UserSession.getInstance(owner.owner.context).getUserId());
	}
}
