/*
 * Shows the login screen's loading state and sends the password-reset request.
 * ResetPasswordResultCallback handles the reply and hides the loading state again.
 */
package com.lantano;

import android.view.View;
import com.lantano.utils.ApiClient;

final class ResetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ResetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLoading(true);
        ApiClient.resetPassword(this.activity.context, new ResetPasswordResultCallback(this));
    }
}
