/*
 * Login button handler that checks the two input fields, shows the loading state and sends the
 * logon request; LoginResultCallback handles the outcome.
 */
package com.lantano;

import android.view.View;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;

final class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String account = this.activity.accountEdit.getText().toString();
        // The account text is checked after trimming but the captcha as typed. If either is empty
        // a prompt is shown and no request is sent.
        if(account.trim().equals("") || this.activity.captchaEdit.getText().toString().equals("")) {
            LoadingDialog.showMessage(this.activity.context, "请输入密码和验证码");
            return;
        }
        String captcha = this.activity.captchaEdit.getText().toString();
        this.activity.showLoading(true);
        ApiClient.logon(this.activity.context, account, this.activity.captchaId, captcha, new LoginResultCallback(this));
    }
}
