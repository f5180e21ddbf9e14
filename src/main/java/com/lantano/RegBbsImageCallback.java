/*
 * Image-load listener for the registration captcha: each loaded bitmap is posted to the activity's
 * handler inside RegBbsBitmapRunnable; the cache flag and failures are ignored.
 */
package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

final class RegBbsImageCallback
    implements ImageLoadListener
{

    final RegBbsActivity activity;

    RegBbsImageCallback(RegBbsActivity regbbsactivity)
    {
        activity = regbbsactivity;
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onResult(boolean flag, Bitmap bitmap)
    {
        activity.handler.post(new RegBbsBitmapRunnable(this, bitmap));
    }
}
