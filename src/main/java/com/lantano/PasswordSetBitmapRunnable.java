/*
 * Runnable posted by PasswordSetImageCallback through the activity's handler, so the loaded
 * captcha bitmap is placed into the image view on the handler's thread.
 */
package com.lantano;

import android.graphics.Bitmap;

final class PasswordSetBitmapRunnable
    implements Runnable
{

    final PasswordSetImageCallback owner;
    private final Bitmap bitmap; 
    PasswordSetBitmapRunnable(PasswordSetImageCallback callback, Bitmap bitmap)
    {
        owner = callback;
        this.bitmap = bitmap;
    }

    public final void run()
    {
         owner.activity.captchaImage.setImageBitmap(bitmap);
    }
}
