/*
 * Runnable posted after the profile loads: it fills the views from userInfo first, then binds the
 * buttons.
 */
package com.lantano;

final class ProfileSaveRunnable implements Runnable
{
    final ProfileCallback owner;

    ProfileSaveRunnable(ProfileCallback profilecallback)
    {
        owner = profilecallback;
    }

    public final void run()
    {
    	this.owner.activity.showUserInfo();
        this.owner.activity.bindButtons();
    }
}
