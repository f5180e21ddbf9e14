/*
 * Handles bottom-tab clicks for MenuFragment. Tabs 0, 1, 3 and 4 replace the fragment_main
 * container with a new fragment. Tab 2 instead works through the user session: it applies the
 * session now, or registers LoadFinishedCallback as owner.pendingTask to apply it when loading
 * ends. Any earlier pending listener is removed on each accepted click, so a stale callback cannot
 * rebuild tab 2 after the user has moved on.
 */
package com.lantano.slidingmenu;

import com.lantano.R;
import com.lantano.SettingsActivity;
import com.lantano.TabClickCallback;
import com.lantano.UserSession;
import com.lantano.receiver.PkgState;

final class MainTabSelectListener implements TabClickCallback {
	
	final MenuFragment owner;
    
	MainTabSelectListener(final MenuFragment mainMenuFragment) {
		owner = mainMenuFragment;
	}

	@Override
	public final boolean onTabClick(final int tabIndex) {
		boolean accept = true;
        // Clicking the selected tab again does nothing for tabs 0 to 2 but rebuilds tabs 3 and 4.
        // For example, with selectedIndex 3, clicking 3 again replaces the fragment a second time.
        if (owner.selectedIndex != tabIndex || tabIndex > 2) {
            owner.selectedIndex = tabIndex;
            PkgState.clearPending();
            // The earlier wait for the session is dropped before a new tab is set up.
            if (owner.pendingTask != null) {
                UserSession.getInstance(owner.context).removeListener(owner.pendingTask);
                owner.pendingTask = null;
            }
            if(tabIndex == 0){
            	owner.currentFragment2 = new GameFragment();
            	owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, owner.currentFragment2).commit();
            }
            else if (tabIndex == 1) {
            	owner.currentFragment2 = new MainTabsFragment();
            	owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, owner.currentFragment2).commit();
            }
            else if (tabIndex == 2) {
            	// Tab 2 replaces no fragment here; applySession, or the task posted from
            	// LoadFinishedCallback, does that later.
            	owner.slidingMenu.setSlidingRightEnabled(true);
                final UserSession currentSession = UserSession.getInstance(owner.context);
                if (currentSession.isActive()) {
                	currentSession.login(false);
                }
                // The listener is kept in pendingTask so a later tab click can remove it.
                if (currentSession.isLoading()) {
                    owner.pendingTask = new LoadFinishedCallback(MainTabSelectListener.this);
                    currentSession.addListener(owner.pendingTask);
                }
                else {
                	// The return value of applySession decides whether the click is accepted; a
                	// list mode of 3 is passed as its boolean.
                	accept = MenuFragment.applySession(owner, currentSession, SettingsActivity.getFirstListMode() == 3);
                }
            }
            else if (tabIndex == 3) {
            	owner.currentFragment2 = new MoreManFragment();
            	owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, owner.currentFragment2).commit();
            }
            else if (tabIndex == 4) {
            	owner.currentFragment2 = new ExchangeFragment();
            	owner.getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment_main, owner.currentFragment2).commit();
            }
        }
		// accept can only turn false through the applySession call for tab 2; every other path
		// returns true.
		return accept;
	}
}
