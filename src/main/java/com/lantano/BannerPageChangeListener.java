/*
 * Keeps BannerManager.currentIndex on the page the user selected, so the next auto-scroll tick
 * starts from there.
 */
package com.lantano;

import com.lantano.parts.PageSelectListener;

final class BannerPageChangeListener implements PageSelectListener {
   final BannerManager manager;

   BannerPageChangeListener(BannerManager manager) {
      this.manager = manager;
   }

   @Override
   public final void onPageSelected(int position) {
      this.manager.currentIndex = position;
   }
}
