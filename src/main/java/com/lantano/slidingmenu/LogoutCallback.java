package com.lantano.slidingmenu;

import com.lantano.utils.ApiCallback;

/**
 * Only onFinish reacts; start, result and error callbacks are ignored.
 */
final class LogoutCallback implements ApiCallback {
    final LogoutConfirmListener owner;
    LogoutCallback(LogoutConfirmListener confirmListener) {
        super();
            owner = confirmListener;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onResult(String s) {
    }

    @Override
    public final void onFinish() {
        // Posted through handler2 so the dismissal and label change run on the fragment's thread.
        owner.owner.owner.handler2.post(new LogoutDoneRunnable(this));
    }

    @Override
    public final void onError(String s) {
    }
}
