package com.lantano;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto-scroll while the pager is dragged.
 */
final class BannerTouchListener implements View.OnTouchListener {
   final BannerManager manager;

   BannerTouchListener(BannerManager manager) {
      this.manager = manager;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      // 2 is MotionEvent.ACTION_MOVE and 1 is ACTION_UP. Returning false leaves the event to the
      // pager.
      if(e.getAction() == 2) {
         this.manager.userTouching = true;
      }

      if(e.getAction() == 1) {
         this.manager.userTouching = false;
      }

      return false;
   }
}
