/*
 * Called when the removal animation of a shot page closes. It schedules RemovePageRunnable for the
 * same position on the activity's handler after 10 milliseconds.
 */
package com.lantano;

import com.lantano.parts.Callback;

/**
 * 页面移除回调
 */
final class PageRemoveCallback implements
 Callback {
    final RemovePageClickListener clickListener;
    private final int position;

    PageRemoveCallback(RemovePageClickListener clickListener,
            int position) {
        this.clickListener = clickListener;
        this.position = position;
    }

    @Override
    public final void onClose() {
        clickListener.activity.handler
                .postDelayed(new RemovePageRunnable(this, position), 10);
    }
}
