/*
 * Click handler that hands the edited profile to ProfileActivity.commitProfile; it reads no fields
 * itself.
 */
package com.lantano;

import android.view.View;

final class ProfileEditClickListener implements View.OnClickListener
{
	final ProfileActivity activity;

	ProfileEditClickListener(ProfileActivity profileactivity)
    {
		activity = profileactivity;
    }

    public final void onClick(View view)
    {
    	activity.commitProfile();
    }
}
