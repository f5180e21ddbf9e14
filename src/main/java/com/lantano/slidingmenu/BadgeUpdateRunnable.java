/*
 * Shows or hides one tile's unread-count badge and is posted to handler2 by
 * SlideRightFragment.updateMessageBadge, which caps the count at 99 first. A positive count makes
 * the badge visible and writes the number into its msg_text view, while zero or a negative count
 * hides it.
 */
package com.lantano.slidingmenu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantano.R;

final class BadgeUpdateRunnable implements Runnable {
    final SlideRightFragment owner;
    private final int count;
    private final ViewGroup badgeView;
    
    BadgeUpdateRunnable(SlideRightFragment fragment, int chatUnread, ViewGroup view) {
        super();
            owner = fragment;
            count = chatUnread;
            badgeView = view;
    }

    public final void run() {
        if(count > 0) {
            badgeView.setVisibility(View.VISIBLE);
            TextView text = (TextView)badgeView.findViewById(R.id.msg_text);
            // Concatenating with the empty string turns the int into its decimal text, so 7 is
            // shown as 7 and a capped count as 99.
            text.setText(count + "");
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }
}
