/*
 * Click handler that only asks the password screen to load a new captcha image.
 */
package com.lantano;

import android.view.View;

final class PasswordSetClickListener
    implements android.view.View.OnClickListener
{

    final PasswordSetActivity activity;

    PasswordSetClickListener(PasswordSetActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.refreshCaptcha();
    }
}
