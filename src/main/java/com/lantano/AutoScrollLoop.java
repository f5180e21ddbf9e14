/*
 * Background loop that, while the view's autoScrolling flag stays set, posts one page advance to
 * the view's handler every five seconds unless userTouching is set.
 */
package com.lantano;

final class AutoScrollLoop implements Runnable {
   final BannerView view;

   AutoScrollLoop(BannerView view) {
      this.view = view;
   }

   public final void run() {
      while(this.view.autoScrolling) {
         if(!this.view.userTouching) {
            this.view.handler.post(new AutoScrollTick2(this));
         }

         try {
            Thread.sleep(5000L);
         } catch (InterruptedException e) {
            ;
         }
      }

   }
}
