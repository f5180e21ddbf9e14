/*
 * Receives the result of a captcha image load and posts the bitmap to the login screen's handler,
 * which puts it on the captcha view; load failures are ignored.
 */
package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

final class CaptchaImageListener implements ImageLoadListener {
    final LoginActivity activity;

    CaptchaImageListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, Bitmap bitmap) {
        this.activity.handler.post(new CaptchaImageUpdater(this, bitmap));
    }
}
