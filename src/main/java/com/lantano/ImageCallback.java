/*
 * Receives the result of a ban-list icon load. A success sets the bitmap on the row's ImageView
 * straight away. Otherwise the result is posted to the activity's handler as an ImageShowTask,
 * which sets it only if the row's position is still on screen.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantano.utils.ImageLoadListener;

final class ImageCallback implements ImageLoadListener {
   final BanListAdapter adapter;
   private final ImageView imageView;
   private final int position;
   private final ViewGroup parent;

   ImageCallback(BanListAdapter adapter, ImageView imageView, int position, ViewGroup parent) {
      this.adapter = adapter;
      this.imageView = imageView;
      this.position = position;
      this.parent = parent;
   }

   @Override
   public final void onFailure() {
   }

   @Override
   public final void onResult(boolean success, Bitmap result) {
      if(success) {
         this.imageView.setImageBitmap(result);
      } else {
         // The position and parent are passed along so the posted task can test visibility when it
         // runs.
         this.adapter.activity.handler.post(new ImageShowTask(this, this.position, this.parent, this.imageView, result));
      }

   }
}
