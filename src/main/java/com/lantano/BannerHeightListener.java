/*
 * Resizes a BannerView once, when the first page's bitmap arrives. The height becomes the image
 * scaled to the view's width plus the pager's navigation bar height.
 */
package com.lantano;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.parts.OnLoadListener;

final class BannerHeightListener implements OnLoadListener {
   final BannerView view;
   private boolean firstPage;

   BannerHeightListener(BannerView view) {
      this.view = view;
      this.firstPage = true;
   }

   @Override
   public final void onImageLoaded(int position, Bitmap bmp) {
      // Fit the banner height to the first image's aspect ratio
      if(this.firstPage && position == 0 && bmp != null) {
         this.firstPage = false;
         int imgW = bmp.getWidth();
         int imgH = bmp.getHeight();
         // Multiplying before dividing keeps precision: a 750x240 image in a 1074-wide view gives
         // 240*1074/750 = 343.
         int bannerH = imgH * this.view.width / imgW;
         ViewGroup.LayoutParams params = this.view.getLayoutParams();
         params.height = bannerH + this.view.pager.getNavBarHeight();
      }

   }
}
