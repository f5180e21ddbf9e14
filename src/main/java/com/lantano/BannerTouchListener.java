/*
 * Pauses BannerManager's auto-scroll while a finger drags the pager. A move sets userTouching and
 * lifting the finger clears it, and AutoScrollThread checks this flag before each tick.
 */
package com.lantano;

import android.view.MotionEvent;
import android.view.View;

final class BannerTouchListener implements View.OnTouchListener {
   final BannerManager manager;

   BannerTouchListener(BannerManager manager) {
      this.manager = manager;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      // Returning false leaves the event to the pager.
      if(e.getAction() == MotionEvent.ACTION_MOVE) {
         this.manager.userTouching = true;
      }

      if(e.getAction() == MotionEvent.ACTION_UP) {
         this.manager.userTouching = false;
      }

      return false;
   }
}
