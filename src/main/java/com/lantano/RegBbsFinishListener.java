/*
 * Button callback of the error dialog that RegBbsCallback.onError shows; tapping it finishes the
 * registration screen.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class RegBbsFinishListener
    implements DialogCallback
{

    final RegBbsCallback owner;

    RegBbsFinishListener(RegBbsCallback regbbscallback)
    {
        owner = regbbscallback;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
        owner.activity.finish();
    }
}
