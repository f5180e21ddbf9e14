/*
 * Click handler on the login screen whose only action is to ask LoginActivity to refresh the
 * captcha.
 */
package com.lantano;

import android.view.View;

final class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.refreshCaptcha();
    }
}
