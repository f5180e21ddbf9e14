/*
 * Button callback of the profile-saved notice; tapping it finishes ProfileActivity, reached
 * through ProfileSaveCallback.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ProfileSavedListener implements DialogCallback
{
    final ProfileSaveCallback owner;

    ProfileSavedListener(ProfileSaveCallback profilesavecallback)
    {
        owner = profilesavecallback;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
    	owner.activity.finish();
    }
}
