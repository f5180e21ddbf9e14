/*
 * Click handler on the registration screen that only asks RegBbsActivity to load a new captcha
 * image.
 */
package com.lantano;

import android.view.View;

final class RegBbsCheckClickListener
    implements android.view.View.OnClickListener
{

    final RegBbsActivity activity;

    RegBbsCheckClickListener(RegBbsActivity regbbsactivity)
    {
        activity = regbbsactivity;
    }

    public final void onClick(View view)
    {
        activity.refreshCaptcha();
    }
}
