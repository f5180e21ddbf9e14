/*
 * Runnable that shows the given message through LoadingDialog.showMessage, using the context of
 * the parent callback's owner.
 */
package com.lantano.slidingmenu;

import dialog.LoadingDialog;

final class ShowMessageRunnable implements Runnable {
	
	final UpdateCheckCallback parent;
	
	private final String message;

    ShowMessageRunnable(UpdateCheckCallback updateCheckCallback, String s)
    {
    	parent = updateCheckCallback;
        message = s;
    }

    @Override
	public final void run()
    {
        LoadingDialog.showMessage(parent.owner.context, message);
    }
}
