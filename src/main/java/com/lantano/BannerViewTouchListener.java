/*
 * Pauses BannerView's auto-scroll during a drag: a move sets userTouching through setUserTouching,
 * lifting the finger clears it, and AutoScrollLoop skips its tick while the flag is set.
 */
package com.lantano;

import android.view.MotionEvent;
import android.view.View;

final class BannerViewTouchListener implements View.OnTouchListener {
   final BannerView view;

   BannerViewTouchListener(BannerView view) {
      this.view = view;
   }

   public final boolean onTouch(View v, MotionEvent e) {
      // Returning false leaves the event to the pager.
      if(e.getAction() == MotionEvent.ACTION_MOVE) {
         this.view.setUserTouching(true);
      }

      if(e.getAction() == MotionEvent.ACTION_UP) {
         this.view.setUserTouching(false);
      }

      return false;
   }
}
