/*
 * Runnable that shows a fixed message through LoadingDialog.showMessage, using the context of the
 * parent callback's owner.
 */
package com.lantano.slidingmenu;

import dialog.LoadingDialog;

final class LatestVersionRunnable implements Runnable {
	
	final UpdateCheckCallback parent;

    LatestVersionRunnable(UpdateCheckCallback updateCheckCallback)
    {
    	parent = updateCheckCallback;
    }

    @Override
	public final void run()
    {
        LoadingDialog.showMessage(parent.owner.context, "已经是最新版本了。");
    }
}
