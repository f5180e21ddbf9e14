/*
 * Runs on the class list's Handler after a successful response. It parses the body into classes,
 * builds the rows, and then starts image loading on a new thread.
 */
package com.lantano.slidingmenu;

import com.lantano.model.Announcement;

final class ParseClassListTask implements Runnable {
	
	final ClassListLoadCallback owner;

	private final String result;
	
	ParseClassListTask(final ClassListLoadCallback callback, final String data) {
		owner = callback;
		result = data;
	}
	
	@Override
	public final void run() {
		owner.owner.classes = Announcement.parseList(result);
		ClassListView.addClassRows(owner.owner);
		// Rows are built first, so iconViews is already filled when the background loader starts.
		new Thread(new ImageLoadRunnable(owner.owner)).start();
	}
}
