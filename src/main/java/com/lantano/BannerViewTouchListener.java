package com.lantano;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto-scroll while the pager is dragged.
 */
final class BannerViewTouchListener implements View.OnTouchListener {
   final BannerView view;

   BannerViewTouchListener(BannerView view) {
      this.view = view;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      // 2 is MotionEvent.ACTION_MOVE and 1 is ACTION_UP. Returning false leaves the event to the
      // pager.
      if(e.getAction() == 2) {
         this.view.setUserTouching(true);
      }

      if(e.getAction() == 1) {
         this.view.setUserTouching(false);
      }

      return false;
   }
}
