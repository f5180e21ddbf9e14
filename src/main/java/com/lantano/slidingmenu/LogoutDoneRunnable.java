/*
 * Runs on handler2 once logout has finished. It closes the loading dialog held by
 * LogoutClickListener and sets the login tile's text and gray icon to the same logged-out values
 * onResume uses when no session is ready.
 */
package com.lantano.slidingmenu;

import com.lantano.R;

final class LogoutDoneRunnable implements Runnable {
    final LogoutCallback owner;
    LogoutDoneRunnable(LogoutCallback callback) {
        super();
            owner = callback;
    }

    public final void run() {
        owner.owner.owner.dialog.dismiss();
        owner.owner.owner.owner.loginText.setText("登录");
        owner.owner.owner.owner.loginIcon.setImageResource(R.drawable.icon_logingray);
    }
}
