/*
 * Runnable that replaces an image view's picture with the gray placeholder icon; because it
 * touches a view, it must run on the UI thread.
 */
package com.lantano;

import android.widget.ImageView;

final class GrayIconRunnable
  implements Runnable
{
  final ImageLoadCallback3 owner;
  private final ImageView imageView;

  GrayIconRunnable(ImageLoadCallback3 callback, ImageView view)
  {
    this.owner = callback;
    this.imageView = view;
  }

  @Override
  public final void run()
  {
    this.imageView.setImageResource(R.drawable.icon_yizu_gray);
  }
}
