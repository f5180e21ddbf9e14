/*
 * Runnable that ProfileCallback.onFinished posts to the handler to hide the profile screen's
 * loading indicator.
 */
package com.lantano;

final class ProfileLoadingStopRunnable implements Runnable
{
	final ProfileCallback owner;

	ProfileLoadingStopRunnable(ProfileCallback profilecallback)
	{
		owner = profilecallback;
	}

	@Override
	public final void run()
	{
		owner.activity.showLoading(false);
	}
}
