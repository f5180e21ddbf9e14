/*
 * YizuListLoader posts this once a page finishes loading. It shows the app's notice in the list
 * activity's context.
 */
package com.lantano;

import com.lantano.utils.AppUtils;

final class ListRefreshRunnable implements Runnable {
	final YizuListLoader loader;

	ListRefreshRunnable(YizuListLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public final void run() {
		AppUtils.showNotice(loader.activity.context);
	}

}
