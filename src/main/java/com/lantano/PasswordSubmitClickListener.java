package com.lantano;

import android.view.View;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class PasswordSubmitClickListener
    implements android.view.View.OnClickListener
{

    final PasswordSetActivity activity;

    PasswordSubmitClickListener(PasswordSetActivity paramPasswordSetActivity)
    {
        activity = paramPasswordSetActivity;
    }

    public final void onClick(View view)
    {
        String oldPwdStr;
        String newPwdStr;
        String rePwdStr;
        String captchaStr;
        
        rePwdStr = activity.confirmPasswordEdit.getText().toString();
        newPwdStr = activity.newPasswordEdit.getText().toString();
        oldPwdStr = activity.oldPasswordEdit.getText().toString();
        captchaStr = activity.captchaEdit.getText().toString();
        
        // PasswordChangeCallback.onFinished turns this indicator off again, whatever the outcome
        // of the request.
        activity.showLoading(true);
        // The argument order is new password, confirmation, old password, then the captcha token
        // and the typed captcha.
        ApiClient.changePassword(activity.context, newPwdStr, rePwdStr, oldPwdStr,activity.captchaToken, captchaStr,  new PasswordChangeCallback(this));
        SessionPrefs.commit();
    }
}
