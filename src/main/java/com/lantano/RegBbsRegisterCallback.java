/*
 * Handles the logon-with-sync result started by RegBbsRegisterClickListener. An empty or null
 * response shows the network error with a captcha refresh; auth false shows a wrong password or
 * captcha notice that also clears the captcha field. Otherwise the session is marked ready, and if
 * ucSync is true, strictMode is set and ForumAccountRunnable is posted to offer the forum.
 * onFinished hides the indicator.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class RegBbsRegisterCallback
    implements ApiCallback
{

    final RegBbsRegisterClickListener owner;

    RegBbsRegisterCallback(RegBbsRegisterClickListener regbbsregisterclicklistener)
    {
        owner = regbbsregisterclicklistener;
    }

    @Override
    public final void onConnected()
    {
    }

    @Override
    public final void onResponse(String response)
    {
        // The null check comes first, so equals is never called on a null response.
        if(response == null || response.equals("")) 
        {
            // 如果返回的内容为空
            LoadingDialog.show(owner.activity.context, ApiClient.networkErrorMessage, new RegBbsErrorListener(this));
        } else
        {
            // 不成功则显示错误提示，并自动刷新验证码
            if(ApiClient.getJsonDataField(response,"auth").equals("false")) {
                LoadingDialog.show(owner.activity.context, "密码或验证码有误", new RegBbsErrorResetListener(this));
            }
            else
            {
                SessionPrefs.setReady();
                String ucSync = ApiClient.getJsonDataField(response,"ucSync");
                // Any ucSync value but the exact string true leaves strictMode unchanged and posts
                // no forum dialog.
                if(ucSync.equals("true"))
                {
                    SessionPrefs.strictMode = true;
                    owner.activity.handler.post(new ForumAccountRunnable(this));
                }
            }
        }
    }

    @Override
    public final void onFinished()
    {
        owner.activity.showLoading(false);
    }

    @Override
    public final void onError(String s)
    {
    }
}
