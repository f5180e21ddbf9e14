/*
 * Handles the email-verification API result for RegBbsActivity. Success shows a mail hint and
 * posts RegBbsEmptyMailRunnable, moving the button to state 1; a failure shows the server message
 * as HTML and posts RegBbsVerifiedRunnable, keeping state 0; errors show the network message and
 * post RegBbsVerifyButtonRunnable. onFinished clears sending and posts the indicator stop.
 */
package com.lantano;

import android.text.Html;
import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class RegBbsVerifyCallback
    implements ApiCallback
{

    final RegBbsActivity activity;

    RegBbsVerifyCallback(RegBbsActivity regbbsactivity)
    {
        activity = regbbsactivity;
    }

    @Override
    public final void onConnected()
    {
    }

    @Override
    public final void onResponse(String response)
    {
        // 如果内容为空
        if(response.equals("")) 
        {
            // An empty body is treated as a network error; onError ignores its argument, so
            // passing null is harmless.
            onError(null);
        }
        else
        {
            if(ApiClient.isSuccess(response))
            {
                String mailResult = "";
                // In debug mode mailResult stays empty, so the dialog is shown with empty text.
                if(!SessionPrefs.debugMode)
                {
                    mailResult = mailResult + "请留意有没有收到来自星河乐园的验证邮件，如果有，请点击当中链接完成验证并享受星河乐园的邮件服务。";
                }
                LoadingDialog.show(activity.context, mailResult);
                activity.handler.post(new RegBbsEmptyMailRunnable(this));
            } else
            {
                LoadingDialog.show(activity.context, Html.fromHtml(ApiClient.getMessage(response)));
                activity.handler.post(new RegBbsVerifiedRunnable(this));
            }
        }
    }

    @Override
    public final void onFinished()
    {
        // Clearing sending lets RegBbsActionClickListener accept the next tap.
        activity.sending = false;
        activity.handler.post(new RegBbsVerifyStopRunnable(this));
    }

    @Override
    public final void onError(String s)
    {
        LoadingDialog.show(activity.context, ApiClient.networkErrorMessage);
        activity.handler.post(new RegBbsVerifyButtonRunnable(this));
    }
}
