/*
 * Dismiss handler for the hall lock. Unless loggingIn is set, it sets the flag, calls showMenu and
 * adds a HallLoginCallback to leftFragment, which clears the flag once the session reports.
 */
package com.lantano.slidingmenu;

import com.lantano.parts.DismissListener;

final class HallLockClickListener implements DismissListener {
  final HallFragment fragment;

  HallLockClickListener(HallFragment hallFragment) {
    this.fragment = hallFragment;
  }

  @Override
  public void onDismiss() {
    if (fragment.loggingIn == false) {
      fragment.loggingIn = true;
      SlideMainActivity act = (SlideMainActivity) fragment.getActivity();
      act.showMenu();
      act.leftFragment.addListener(new HallLoginCallback(this));
    }
  }
}
