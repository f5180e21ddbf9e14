/*
 * Posted by CaptchaImageListener, it sets the loaded bitmap on the login screen's captcha image
 * view when the handler runs it.
 */
package com.lantano;

import android.graphics.Bitmap;

final class CaptchaImageUpdater implements Runnable {
    final CaptchaImageListener owner;
    private final Bitmap bitmap;

    CaptchaImageUpdater(CaptchaImageListener owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        this.owner.activity.captchaImage.setImageBitmap(this.bitmap);
    }
}
