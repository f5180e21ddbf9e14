/*
 * Close-button callback of the forum-account dialog; it walks back through ForumAccountRunnable,
 * RegBbsRegisterCallback and its click listener to finish the registration activity.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ForumCloseListener implements DialogCallback
{
    final ForumAccountRunnable owner;

    ForumCloseListener(ForumAccountRunnable forumaccountrunnable)
    {
        owner = forumaccountrunnable;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
        owner.owner.owner.activity.finish();
    }
}
