/*
 * Visit-button callback of the forum-account dialog: it starts a VIEW intent for the site's base
 * URL, then finishes the registration activity.
 */
package com.lantano;

import android.content.Intent;
import android.net.Uri;
import dialog.DialogCallback;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;

final class ForumVisitListener implements DialogCallback
{
    final ForumAccountRunnable owner;

    ForumVisitListener(ForumAccountRunnable forumaccountrunnable)
    {
        owner = forumaccountrunnable;
    }

    @Override
    public final void onClick(LoadingDialog loadingdialog)
    {
        Intent intent = new Intent();
        // The VIEW action with a URI as data lets the system choose an app that can display that
        // address.
        intent.setAction("android.intent.action.VIEW");
        Uri uri = Uri.parse(ApiClient.siteBaseUrl);
        intent.setData(uri);
        owner.owner.owner.activity.startActivity(intent);

        // The activity is finished right after starting the view, so going back does not return to
        // the registration screen.
        owner.owner.owner.activity.finish();
    }
}
