/*
 * Submit handler of the password screen: it reads the three password fields and the captcha, shows
 * the loading indicator, and sends a change request whose outcome PasswordChangeCallback handles,
 * including hiding the indicator in onFinished.
 */
package com.lantano;

import android.view.View;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class PasswordSubmitClickListener
    implements android.view.View.OnClickListener
{

    final PasswordSetActivity activity;

    PasswordSubmitClickListener(PasswordSetActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        String rePwdStr;
        String oldPwdStr;
        String newPwdStr;
        String captchaStr;
        
        // No field is checked here; empty or mismatched values go to the server as typed.
        newPwdStr = activity.newPasswordEdit.getText().toString();
        oldPwdStr = activity.oldPasswordEdit.getText().toString();
        rePwdStr = activity.confirmPasswordEdit.getText().toString();
        captchaStr = activity.captchaEdit.getText().toString();
        
        activity.showLoading(true);
        // The argument order is old password, new password, confirmation, then the captcha token
        // and the typed captcha.
        ApiClient.changePassword(activity.context, oldPwdStr, newPwdStr, rePwdStr,activity.captchaToken, captchaStr,  new PasswordChangeCallback(this));
        // commit is called here in the click handler, not from PasswordChangeCallback.
        SessionPrefs.commit();
    }
}
