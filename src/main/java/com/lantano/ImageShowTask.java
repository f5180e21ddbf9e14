/*
 * Sets a ban-list icon on the handler thread, but only while the row's position lies between the
 * ListView's first and last visible positions, because the adapter recycles row views and this
 * ImageView may by then show another entry. parent must be a ListView for the casts to succeed.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

final class ImageShowTask implements Runnable {
   final ImageCallback callback;
   private final int position;
   private final ViewGroup parent;
   private final ImageView imageView;
   private final Bitmap bitmap;

   ImageShowTask(ImageCallback callback, int position, ViewGroup parent, ImageView imageView, Bitmap bitmap) {
      this.callback = callback;
      this.position = position;
      this.parent = parent;
      this.imageView = imageView;
      this.bitmap = bitmap;
   }

   public final void run() {
      // Only set the image if the row is still on screen
      if(this.position >= ((ListView)this.parent).getFirstVisiblePosition() && this.position <= ((ListView)this.parent).getLastVisiblePosition()) {
         this.imageView.setImageBitmap(this.bitmap);
      }

   }
}
