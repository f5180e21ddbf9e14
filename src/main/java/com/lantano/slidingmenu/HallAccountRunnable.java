/*
 * On the hall's handler, builds a new BannerManager over the fragment's bannerContainer, replacing
 * any earlier one, and sets the fragment as its slidingMenu.
 */
package com.lantano.slidingmenu;

import com.lantano.BannerManager;

final class HallAccountRunnable implements Runnable {
  private final HallAccountCallback accountCallback;

  HallAccountRunnable(HallAccountCallback hallAccountCallback) {
    this.accountCallback = hallAccountCallback;
  }

  @Override
  public void run() {
    accountCallback.fragment.hallHelper = new BannerManager(
        accountCallback.fragment.context, accountCallback.fragment.handler, accountCallback.fragment.bannerContainer);
    accountCallback.fragment.hallHelper.slidingMenu = accountCallback.fragment;
  }
}
