/*
 * Posted by LayoutWaitRunnable once the menu container has a width, it runs
 * SlideRightFragment.buildMenu on that handler's thread.
 */
package com.lantano.slidingmenu;

final class OpenMenuRunnable implements Runnable {
    final LayoutWaitRunnable owner;
    
    OpenMenuRunnable(LayoutWaitRunnable waitRunnable) {
        super();
            owner = waitRunnable;
    }

    public final void run() {
        owner.owner.buildMenu();
    }
}
