package com.lantano.parts;

/**
 * Reports a not-ready state (false) to the listener, if one is set.
 */
final class InfoRefreshTask implements Runnable {

    final UserInfoView view;

    InfoRefreshTask(UserInfoView userinfoview) {
        view = userinfoview;
    }

    @Override
    public final void run() {
        if (view.stateListener != null) {
            view.stateListener.onStateChanged(false);
        }
    }
}
