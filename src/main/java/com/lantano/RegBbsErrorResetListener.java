/*
 * Button callback for the wrong password or captcha dialog: it loads a new captcha and empties the
 * captcha field, so the stale answer is not sent again.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class RegBbsErrorResetListener
    implements DialogCallback
{

    final RegBbsRegisterCallback owner;

    RegBbsErrorResetListener(RegBbsRegisterCallback regbbsregistercallback)
    {
        owner = regbbsregistercallback;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
        owner.owner.activity.refreshCaptcha();
        // 清空验证码
        owner.owner.activity.captchaEdit.setText("");
    }
}
