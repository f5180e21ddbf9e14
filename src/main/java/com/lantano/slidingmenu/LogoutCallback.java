/*
 * Last step of the logout chain that LogoutConfirmListener starts. onFinished posts
 * LogoutDoneRunnable to handler2, reached through LogoutConfirmListener, LogoutClickListener and
 * SlideRightFragment, so the dialog is dismissed and the login tile is reset on that handler's
 * thread.
 */
package com.lantano.slidingmenu;

import com.lantano.utils.ApiCallback;

/**
 * Only onFinished reacts; connect, response and error callbacks are ignored.
 */
final class LogoutCallback implements ApiCallback {
    final LogoutConfirmListener owner;
    LogoutCallback(LogoutConfirmListener confirmListener) {
        super();
            owner = confirmListener;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String s) {
    }

    @Override
    public final void onFinished() {
        owner.owner.owner.handler2.post(new LogoutDoneRunnable(this));
    }

    @Override
    public final void onError(String s) {
    }
}
