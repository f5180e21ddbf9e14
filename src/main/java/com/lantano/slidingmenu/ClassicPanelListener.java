/*
 * Dialog action for the "classic" default-panel choice. It reads the list mode before writing the
 * new setting, so it can tell whether the lobby tab needs rebuilding.
 */
package com.lantano.slidingmenu;

import com.lantano.SettingsActivity;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ClassicPanelListener implements DialogCallback {
	
	final DefaultPanelLongClickListener owner;

	ClassicPanelListener(final DefaultPanelLongClickListener panelLongClickListener) {
		owner = panelLongClickListener;
	}

	@Override
	public final void onClick(final LoadingDialog dialog) {
		// The mode is read before it is overwritten. When it was not 3, selectedIndex becomes -1
		// so it no longer equals 2 and the tab listener's same-tab guard lets tab 2 rebuild.
		final boolean notModeThree = SettingsActivity.getFirstListMode() != 3;
        SettingsActivity.setFirstListMode(false);
        if (notModeThree)  {
            owner.owner.selectedIndex = -1;
            owner.owner.selectTab(2);
        }
	}
}
