/*
 * Puts the captcha bitmap into FindPasswordActivity's image view when the loader reports back; a
 * failure changes nothing.
 */
package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

/**
 * Shows the captcha image of FindPasswordActivity, set through the activity's handler.
 */
final class CaptchaCallback implements ImageLoadListener {
    final FindPasswordActivity activity;

    CaptchaCallback(FindPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onResult(boolean success, final Bitmap bitmap) {
        // onResult may be called off the UI thread, so the bitmap is set from a Runnable posted to
        // the activity's handler.
        activity.handler.post(new Runnable() {
            public void run() {
                activity.captchaImage.setImageBitmap(bitmap);
            }
        });
    }
}
