/*
 * Session listener for HallFragment. When the session reports done, it posts HallAccountRunnable
 * to the fragment's handler; otherwise it does nothing.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class HallAccountCallback implements UserSessionListener {
  final HallFragment fragment;

  HallAccountCallback(HallFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSessionReady(UserSession session) {
    if (session.isDone()) {
      fragment.handler.post(new HallAccountRunnable(this));
    }
  }
}
