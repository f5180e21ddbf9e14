/*
 * Click handler that opens PasswordSetActivity from the profile screen.
 */
package com.lantano;

import android.content.Intent;
import android.view.View;

final class ProfilePasswordClickListener implements View.OnClickListener
{
	final ProfileActivity activity;

	ProfilePasswordClickListener(ProfileActivity profileactivity)
    {
		activity = profileactivity;
    }

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity.context, PasswordSetActivity.class);
        // The extra firstReset is always false from this entry point; PasswordSetActivity can read
        // it under that key.
        intent.putExtra("firstReset", false);
        activity.startActivity(intent);
    }
}
