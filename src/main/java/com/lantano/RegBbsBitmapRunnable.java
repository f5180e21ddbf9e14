/*
 * Runnable posted by RegBbsImageCallback to place a loaded captcha bitmap into the registration
 * screen's image view on the handler's thread.
 */
package com.lantano;

import android.graphics.Bitmap;

final class RegBbsBitmapRunnable
    implements Runnable
{

    final RegBbsImageCallback owner;
    private final Bitmap bitmap; 
    RegBbsBitmapRunnable(RegBbsImageCallback regbbsimagecallback, Bitmap bitmap)
    {
        owner = regbbsimagecallback;
        this.bitmap = bitmap;
    }

    public final void run()
    {
         owner.activity.captchaImage.setImageBitmap(this.bitmap);
    }
}
