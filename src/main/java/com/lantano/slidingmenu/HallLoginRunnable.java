/*
 * After a finished login, calls showContent on SlideMainActivity and selects bottom tab 2 through
 * MenuFragment, as ExchangeLoginRunnable does with tab 4.
 */
package com.lantano.slidingmenu;

final class HallLoginRunnable implements Runnable {
  final HallLoginCallback loginCallback;

  HallLoginRunnable(HallLoginCallback hallLoginCallback) {
    this.loginCallback = hallLoginCallback;
  }

  @Override
  public void run() {
    SlideMainActivity act = (SlideMainActivity) loginCallback.lockClickListener.fragment
        .getActivity();
    act.showContent();

    // update view
    MenuFragment.getInstance().selectBottomTab(2, true);
  }
}
