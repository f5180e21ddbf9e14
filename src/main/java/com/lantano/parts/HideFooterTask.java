/*
 * Posted by LoadCallback.onFinished: hides the list's bottom and top loading views, each only if
 * it exists, as INVISIBLE rather than GONE so they keep their layout space.
 */
package com.lantano.parts;

import android.view.View;

final class HideFooterTask implements Runnable {
	final LoadCallback owner;

	HideFooterTask(LoadCallback callback) {
		owner = callback;
	}

	@Override
	public final void run() {
		if (owner.listView.bottomLoadingView != null) {
			owner.listView.bottomLoadingView.setVisibility(View.INVISIBLE);
		}

		if (owner.listView.topLoadingView != null) {
			owner.listView.topLoadingView.setVisibility(View.INVISIBLE);
		}
	}
}
