/*
 * Handles the user-info API result for RegBbsActivity. A logged-out user is redirected to login;
 * otherwise the parsed user is stored and RegBbsSuccessRunnable, carrying the postback flag, is
 * posted to show it and bind the submit button. onFinished posts RegBbsLoadingStopRunnable;
 * onError shows the message with a button that finishes the screen.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;

final class RegBbsCallback
    implements ApiCallback
{

    final RegBbsActivity activity;
    /**
     * The postback flag is stored unchanged and handed on to goBBS once the user has been parsed.
     */
    private final boolean postback;
    
    RegBbsCallback(RegBbsActivity activity, boolean postback)
    {
        this.activity = activity;
        this.postback = postback;
    }

    @Override
    public final void onConnected()
    {
    }

    @Override
    public final void onResponse(String response)
    {
        if(!activity.checkLogin()) 
            activity.redirectToLogin();
        else
        {
            // userInfo is set before posting, so the runnable shows this response's user.
            activity.userInfo = UserAccount.parseUser(response);
            activity.handler.post(new RegBbsSuccessRunnable(this, postback));
        }
    }

    @Override
    public final void onFinished()
    {
        activity.handler.post(new RegBbsLoadingStopRunnable(this));
    }

    @Override
    public final void onError(String s)
    {
        LoadingDialog.show(activity.context, s, new RegBbsFinishListener(this));
    }
}
