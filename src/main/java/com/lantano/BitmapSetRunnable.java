/*
 * Runnable that puts an already loaded bitmap into an image view and switches the view to
 * fit-centre scaling. Since it touches a view, it must run on the UI thread.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.widget.ImageView;

final class BitmapSetRunnable implements Runnable
{
  final ImageLoadCallback3 owner;
  private final ImageView imageView;
  private final Bitmap bitmap;

  BitmapSetRunnable(ImageLoadCallback3 callback, ImageView view, Bitmap bitmap)
  {
    this.owner = callback;
    this.imageView = view;
    this.bitmap = bitmap;
  }

  @Override
  public final void run()
  {
    this.imageView.setImageBitmap(this.bitmap);
    this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
  }
}
