/*
 * Image-load listener for the password screen's captcha. Each result is wrapped in
 * PasswordSetBitmapRunnable and posted to the activity's handler instead of being set directly;
 * fromCache and failures are ignored, so a failure keeps the old image.
 */
package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

final class PasswordSetImageCallback implements ImageLoadListener
{
    final PasswordSetActivity activity;

    PasswordSetImageCallback(PasswordSetActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onResult(boolean fromCache, Bitmap bitmap)
    {
        activity.handler.post(new PasswordSetBitmapRunnable(this, bitmap));
    }
}
