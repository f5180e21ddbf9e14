package com.lantano.parts;

/**
 * Posted on error so the listener hears false on the handler thread.
 */
final class LoadCallbackRefresh implements Runnable {

    final InfoLoadCallback owner;

    LoadCallbackRefresh(InfoLoadCallback infoloadcallback) {
        owner = infoloadcallback;
    }

    @Override
    public final void run() {
        if (owner.view.stateListener != null) {
            owner.view.stateListener.onStateChanged(false);
        }
    }
}
