/*
 * Runs on the fragment's handler after a failed or unparsable level request, hiding the level area
 * and showing the app's notice.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.utils.AppUtils;

final class ConfigFailRunnable implements Runnable {

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		owner.owner.levelArea.setVisibility(View.GONE);
		AppUtils.showNotice(owner.owner.context);
	}

	final ConfigCallback owner;

	ConfigFailRunnable(final ConfigCallback owner) {
		this.owner = owner;
	}
}
