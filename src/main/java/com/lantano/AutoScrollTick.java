/*
 * Runs on the handler's thread and shows the page at currentIndex, then advances the index for the
 * next tick.
 */
package com.lantano;

final class AutoScrollTick implements Runnable {
   final AutoScrollThread thread;

   AutoScrollTick(AutoScrollThread thread) {
      this.thread = thread;
   }

   public final void run() {
      this.thread.manager.bannerPager.setCurrentItem(this.thread.manager.currentIndex, true);
      this.thread.manager.bannerPager.setFocusable(false);
      ++this.thread.manager.currentIndex;
      // The index wraps past the last task: with three tasks, showing page 2 leaves the index at
      // 3, which resets to 0.
      if(this.thread.manager.currentIndex >= this.thread.manager.tasks.size()) {
         this.thread.manager.currentIndex = 0;
      }

   }
}
