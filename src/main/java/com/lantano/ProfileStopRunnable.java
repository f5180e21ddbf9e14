/*
 * Runnable posted by ProfileSaveCallback.onFinished to hide the loading indicator once the save
 * request ends.
 */
package com.lantano;

final class ProfileStopRunnable implements Runnable
{
    final ProfileSaveCallback owner;

    ProfileStopRunnable(ProfileSaveCallback profilesavecallback)
    {
        owner = profilesavecallback;
    }

    public final void run()
    {
        owner.activity.showLoading(false);
    }
}
