/*
 * Dialog action for the "comprehensive" default-panel choice. It reads the current list mode,
 * stores the new setting, and rebuilds tab 2 only if the mode was 3 beforehand.
 */
package com.lantano.slidingmenu;

import com.lantano.SettingsActivity;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ComprehensivePanelListener implements DialogCallback {
	
	final DefaultPanelLongClickListener owner;

	ComprehensivePanelListener(final DefaultPanelLongClickListener panelLongClickListener) {
		owner = panelLongClickListener;
	}

	@Override
	public final void onClick(final LoadingDialog dialog) {
        // Resetting selectedIndex to -1 below makes it differ from 2, so the tab listener's
        // same-tab guard does not skip the reselection.
        final boolean isModeThree = SettingsActivity.getFirstListMode() == 3;
        SettingsActivity.setFirstListMode(true);
        if (isModeThree)  {
            owner.owner.selectedIndex = -1;
            owner.owner.selectTab(2);
        }
	}
}
