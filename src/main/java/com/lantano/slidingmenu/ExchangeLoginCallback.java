/*
 * Session listener added by ExchangeMaskClickListener. It unlocks the mask, and for a finished
 * session it posts ExchangeLoginRunnable.
 */
package com.lantano.slidingmenu;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class ExchangeLoginCallback implements UserSessionListener {
  final ExchangeMaskClickListener clickListener;

  ExchangeLoginCallback(ExchangeMaskClickListener maskClickListener) {
    this.clickListener = maskClickListener;
  }

  @Override
  public void onSessionReady(UserSession session) {
    // Cleared before the isDone check, so a failed login still lets the mask start another
    // attempt.
    clickListener.fragment.clickLocked = false;
    if (session.isDone()) {
      // login OK
      clickListener.fragment.handler.post(new ExchangeLoginRunnable(this));
    }
  }
}
