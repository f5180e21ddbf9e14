/*
 * Register-button handler of the forum registration screen. When debugMode is false it only shows
 * a notice to verify the email first; otherwise it checks the inputs and sends a logon-with-sync
 * request that RegBbsRegisterCallback handles.
 */
package com.lantano;

import android.view.View;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class RegBbsRegisterClickListener
    implements android.view.View.OnClickListener
{

    final RegBbsActivity activity;

    RegBbsRegisterClickListener(RegBbsActivity regbbsactivity)
    {
        activity = regbbsactivity;
    }

    public final void onClick(View view)
    {
        if(!SessionPrefs.debugMode)
        {
            // 提交前需要验证邮箱
            LoadingDialog.show(activity.context, "请先验证邮箱。");
        } else
        {
            String pwd = activity.passwordEdit.getText().toString();
            // The password is trimmed before the empty check but the captcha is not, so a password
            // of only spaces is rejected while a captcha of only spaces passes.
            if(pwd.trim().equals("") || activity.captchaEdit.getText().toString().equals(""))
            {
                // 密码或验证码为空
                LoadingDialog.show(activity.context, "请输入密码和验证码");
            } else
            {
                // The nickname is only checked for being blank here; it is not passed to
                // logonWithSync.
                String nickname = activity.nicknameEdit.getText().toString();
                // 数据不完整
                if(nickname.trim().equals("")) {
                    LoadingDialog.show(activity.context, "请先填写好昵称并验证邮箱");
                }
                else
                {
                    String captcha = activity.captchaEdit.getText().toString();
                    activity.showLoading(true);
                    ApiClient.logonWithSync(activity.context, pwd, activity.captchaToken, captcha, new RegBbsRegisterCallback(this), true);
                }
            }
        }
    }
}
