/*
 * Tracks banner image loads for BannerManager. The first page's bitmap sets the container height
 * from the image's aspect ratio. When every load has finished without a bitmap, the strip is
 * hidden.
 */
package com.lantano;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.lantano.parts.OnLoadListener;

final class BannerPageLoadListener implements OnLoadListener {
   final BannerManager manager;
   private final String[] urls;

   BannerPageLoadListener(BannerManager manager, String[] urls) {
      this.manager = manager;
      this.urls = urls;
   }

   @Override
   public final void onImageLoaded(int position, Bitmap bmp) {
      ++this.manager.imagesDone;
      // One loaded bitmap clears allBlank for good, after which this listener never hides the
      // strip.
      if(bmp != null) {
         this.manager.allBlank = false;
         if(position == 0) {
            int imgW = bmp.getWidth();
            int imgH = bmp.getHeight();
            if(imgW != 0 && imgH != 0) {
               int bannerW = ((Activity)this.manager.context).getWindowManager().getDefaultDisplay().getWidth();
               // A 1080-wide screen and a 750x240 image give 1080*240/750 = 345.
               int bannerH = bannerW * imgH / imgW;
               ViewGroup.LayoutParams params = this.manager.container.getLayoutParams();
               params.height = bannerH;
            }

            return;
         }
      }

      // Hide the banner once every image has failed
      if(this.manager.imagesDone == this.urls.length && this.manager.allBlank) {
         this.manager.hide();
      }

   }
}
