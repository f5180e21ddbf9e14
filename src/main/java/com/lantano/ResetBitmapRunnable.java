/*
 * Runnable posted by ResetImageCallback so the loaded captcha bitmap is set on ResetActivity's
 * image view on the handler's thread.
 */
package com.lantano;

import android.graphics.Bitmap;

final class ResetBitmapRunnable
    implements Runnable
{

    final ResetImageCallback owner;
    private final Bitmap bitmap; 
    ResetBitmapRunnable(ResetImageCallback resetimagecallback, Bitmap bitmap)
    {
        owner = resetimagecallback;
        this.bitmap = bitmap;
    }

    public final void run()
    {
         owner.activity.captchaImage.setImageBitmap(bitmap);
    }
}
