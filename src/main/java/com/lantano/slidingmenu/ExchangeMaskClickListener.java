/*
 * Mask tap handler: unless clickLocked is set, it locks, calls showMenu on SlideMainActivity and
 * adds an ExchangeLoginCallback to leftFragment, which later releases the lock.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class ExchangeMaskClickListener implements View.OnClickListener {
  final ExchangeFragment fragment;

  ExchangeMaskClickListener(ExchangeFragment exchangeFragment) {
    this.fragment = exchangeFragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.clickLocked == false) {
      fragment.clickLocked = true;
      SlideMainActivity act = (SlideMainActivity) fragment.getActivity();
      act.showMenu();
      act.leftFragment.addListener(new ExchangeLoginCallback(this));
    }
  }
}
