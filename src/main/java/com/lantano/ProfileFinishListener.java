/*
 * Button callback of the dialog that ProfileCallback.onError shows; tapping it finishes the
 * profile screen.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ProfileFinishListener implements DialogCallback
{
	final ProfileCallback owner;

    ProfileFinishListener(ProfileCallback profilecallback)
    {
        owner = profilecallback;
    }

    @Override
	public final void onClick(LoadingDialog loadingdialog)
    {
    	owner.activity.finish();
    }
}
