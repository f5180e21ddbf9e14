/*
 * After a finished login, calls showContent on the hosting SlideMainActivity and selects bottom
 * tab 4 through the MenuFragment instance.
 */
package com.lantano.slidingmenu;

final class ExchangeLoginRunnable implements Runnable {
  final ExchangeLoginCallback loginCallback;

  ExchangeLoginRunnable(ExchangeLoginCallback exchangeLoginCallback) {
    this.loginCallback = exchangeLoginCallback;
  }

  @Override
  public void run() {
    SlideMainActivity act = (SlideMainActivity) loginCallback.clickListener.fragment
        .getActivity();
    act.showContent();

    // update view
    MenuFragment.getInstance().selectBottomTab(4, true);
  }
}
