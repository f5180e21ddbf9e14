/*
 * Runs on the menu fragment's Handler after the session is ready. It hides the loading area and
 * then applies the session, unless the session is rebinding.
 */
package com.lantano.slidingmenu;

import android.view.View;

import com.lantano.R;
import com.lantano.UserSession;

final class HideLoadingTask implements Runnable {
	
	final ContentLoadedCallback owner;
	private final boolean reload;
	
	HideLoadingTask(final ContentLoadedCallback callback, final boolean reload) {
		owner = callback;
		this.reload = reload;
	}
	
	@Override
	public final void run() {
		// The fragment may be detached by the time this posted task runs; a null activity skips
		// all view work.
		if (owner.owner.getActivity() != null) {
            final View loadingPanel = owner.owner.getActivity().findViewById(R.id.loadingarea);
            loadingPanel.setVisibility(View.GONE);
            // While the session is rebinding, applySession is not called from here.
            if (!UserSession.getInstance(owner.owner.context).isRebinding()) {
            	MenuFragment.applySession(owner.owner, UserSession.getInstance(owner.owner.context), reload);
            }
        }
	}
}
