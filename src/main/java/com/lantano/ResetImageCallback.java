/*
 * Image-load listener for the reset screen's captcha: each loaded bitmap is posted to the
 * activity's handler inside ResetBitmapRunnable, and failures leave the image unchanged.
 */
package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

final class ResetImageCallback
    implements ImageLoadListener
{

    final ResetActivity activity;

    ResetImageCallback(ResetActivity resetactivity)
    {
        activity = resetactivity;
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onResult(boolean flag, Bitmap bitmap)
    {
        activity.handler.post(new ResetBitmapRunnable(this, bitmap));
    }
}
