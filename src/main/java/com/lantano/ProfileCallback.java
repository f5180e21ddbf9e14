/*
 * Handles the profile-load API result for ProfileActivity. A response while logged out redirects
 * to login; otherwise the parsed user is stored on the activity and ProfileSaveRunnable is posted
 * to show it and bind the buttons. onFinished posts the indicator stop; onError shows the message
 * with a button that finishes the screen.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;

final class ProfileCallback implements ApiCallback
{
	final ProfileActivity activity;

	ProfileCallback(ProfileActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onConnected()
	{
	}

	@Override
	public final void onResponse(String response)
	{
		if(!activity.checkLogin()) 
			activity.redirectToLogin();
		else
		{
			// userInfo is assigned before posting, so the runnable reads this response's user.
			activity.userInfo = UserAccount.parseUser(response);
			activity.handler.post(new ProfileSaveRunnable(this));
			
		}
	}

	@Override
	public final void onFinished()
	{
		activity.handler.post(new ProfileLoadingStopRunnable(this));
	}

	@Override
	public final void onError(String message)
	{
		LoadingDialog.show(activity.context, message, new ProfileFinishListener(this));
	}
}
