/*
 * Clears the hall's loggingIn flag whenever the session reports, failures included. Only for a
 * finished session does it post HallLoginRunnable to the fragment's handler.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class HallLoginCallback implements UserSessionListener {
  final HallLockClickListener lockClickListener;

  HallLoginCallback(HallLockClickListener hallLockClickListener) {
    this.lockClickListener = hallLockClickListener;
  }

  @Override
  public void onSessionReady(UserSession session) {
    lockClickListener.fragment.loggingIn = false;
    if (session.isDone()) {
      // login OK
      lockClickListener.fragment.handler.post(new HallLoginRunnable(this));
    }
  }
}
