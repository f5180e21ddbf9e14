/*
 * Button callback for the dialog shown when the registration logon returns an empty response;
 * tapping it loads a new captcha and keeps the typed text.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class RegBbsErrorListener
    implements DialogCallback
{

    final RegBbsRegisterCallback owner;

    RegBbsErrorListener(RegBbsRegisterCallback regbbsregistercallback)
    {
        owner = regbbsregistercallback;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
        owner.owner.activity.refreshCaptcha();
    }
}
