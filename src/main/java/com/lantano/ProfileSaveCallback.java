/*
 * Handles the result of saving the profile. Success shows a saved notice whose button finishes the
 * screen via ProfileSavedListener; failure shows the server message parsed as HTML; a request
 * error shows its message. onFinished posts ProfileStopRunnable to hide the indicator.
 */
package com.lantano;

import android.text.Html;
import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class ProfileSaveCallback implements ApiCallback
{
    final ProfileActivity activity;

    ProfileSaveCallback(ProfileActivity profileactivity)
    {
        activity = profileactivity;
    }

    @Override
    public final void onConnected()
    {
    }

    @Override
    public final void onResponse(String response)
    {
        if(ApiClient.isSuccess(response))
        {
        	String showStr ="个人资料已保存！";
        	// The mail-verification hint is appended only when debugMode is false; in debug mode
        	// the notice is just the saved line.
        	if(!SessionPrefs.debugMode)
        	{
        		showStr  += "\n\n温馨提示：请留意邮箱是否收到来自星河乐园的验证邮件，如果有，请点击当中链接完成验证并享受星河乐园的邮件服务。";
        	}
            LoadingDialog.show(activity.context, showStr , new ProfileSavedListener(this), true);
        } else
        {
            // Html.fromHtml lets the server message carry markup such as a line break, shown as
            // formatting rather than as raw tags.
            LoadingDialog.show(activity.context, Html.fromHtml(ApiClient.getMessage(response)));
        }
    }

    @Override
    public final void onFinished()
    {
        activity.handler.post(new ProfileStopRunnable(this));
    }

    @Override
    public final void onError(String message)
    {
        LoadingDialog.show(activity.context, message);
    }
}
