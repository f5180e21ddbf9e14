/*
 * Background loop for BannerManager: while autoScrolling stays true it posts an AutoScrollTick to
 * the manager's handler every five seconds and skips the post while userTouching is set.
 */
package com.lantano;

final class AutoScrollThread implements Runnable {
   final BannerManager manager;

   AutoScrollThread(BannerManager manager) {
      this.manager = manager;
   }

   public final void run() {
      while(this.manager.autoScrolling) {
         if(!this.manager.userTouching) {
            this.manager.handler.post(new AutoScrollTick(this));
         }

         try {
            Thread.sleep(5000L);
         } catch (InterruptedException e) {
            // An interrupt is ignored, so only clearing autoScrolling ends the loop.
            ;
         }
      }

   }
}
