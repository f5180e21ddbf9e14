/*
 * Runs on BannerView's handler thread. It shows the page at currentIndex, then advances the index
 * and wraps it to zero after the last item.
 */
package com.lantano;

final class AutoScrollTick2 implements Runnable {
   final AutoScrollLoop loop;

   AutoScrollTick2(AutoScrollLoop loop) {
      this.loop = loop;
   }

   public final void run() {
      this.loop.view.pager.setCurrentItem(this.loop.view.currentIndex, true);
      this.loop.view.pager.setFocusable(false);
      ++this.loop.view.currentIndex;
      // With two items the pages shown go 0, 1, 0, 1.
      if(this.loop.view.currentIndex >= this.loop.view.items.size()) {
         this.loop.view.currentIndex = 0;
      }

   }
}
