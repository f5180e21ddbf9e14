package com.lantano;

import android.graphics.Bitmap;
import com.lantano.utils.ImageLoadListener;

final class PasswordSetImageCallback implements ImageLoadListener
{
    final PasswordSetActivity activity;

    PasswordSetImageCallback(PasswordSetActivity paramPasswordSetActivity)
    {
        activity = paramPasswordSetActivity;
    }

    @Override
    public final void onFailure()
    {
    }

    /**
     * The bitmap is posted through the activity's handler before it touches the view. A failed
     * load leaves the current image.
     */
    @Override
    public final void onResult(boolean paramBoolean, Bitmap paramBitmap)
    {
        activity.handler.post(new PasswordSetBitmapRunnable(this, paramBitmap));
    }
}
