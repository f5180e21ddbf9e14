/*
 * Runs on the fragment's handler after the counts are parsed, showing the level area and then
 * filling it through MoreManFragment.showLevelCounts.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class ConfigApplyRunnable implements Runnable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		owner.owner.levelArea.setVisibility(View.VISIBLE);
		MoreManFragment.showLevelCounts(owner.owner);
	}

	final ConfigCallback owner;

	ConfigApplyRunnable(final ConfigCallback owner) {
		this.owner = owner;
	}
}
