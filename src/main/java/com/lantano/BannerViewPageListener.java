/*
 * Records the page the user selected in BannerView.currentIndex, so AutoScrollTick2 continues the
 * rotation from that page.
 */
package com.lantano;

import com.lantano.parts.PageSelectListener;

final class BannerViewPageListener implements PageSelectListener {
   final BannerView view;

   BannerViewPageListener(BannerView view) {
      this.view = view;
   }

   @Override
   public final void onPageSelected(int position) {
      this.view.currentIndex = position;
   }
}
