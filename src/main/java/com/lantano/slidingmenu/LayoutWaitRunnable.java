package com.lantano.slidingmenu;

import android.os.Handler;

/**
 * Runs on a thread started in onCreate. running turns false after the first post, so buildMenu is
 * queued only once.
 */
final class LayoutWaitRunnable implements Runnable {
    private final Handler handler;
    private boolean running;
    final SlideRightFragment owner;
    
    LayoutWaitRunnable(SlideRightFragment fragment, Handler handler) {
        super();
            owner = fragment;
            this.handler = handler;
            running = true;
    }

    // polls until the menu container has been laid out, then builds the menu on the handler's thread
    public final void run() {
        while (running) {
            try {
                // menuContainer is set by onCreateView, which may run after this thread starts.
                if(owner.menuContainer != null && owner.menuContainer.getWidth() != 0) {
                    running = false;
                    handler.post(new OpenMenuRunnable(this));
                }
                // Checks every 30ms; an interrupt only skips the sleep and the loop goes on.
                Thread.sleep(30L);
            } catch(InterruptedException ignored) { }
        } 
    }
}
