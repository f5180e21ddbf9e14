/*
 * Click handler for the fragment's refresh button that calls loadContent without an extra
 * listener, which either opens the reset screen or starts a new login.
 */
package com.lantano.slidingmenu;

import android.view.View;

final class LoginButtonClickListener implements View.OnClickListener {
    final SlideRightFragment owner;
    
    LoginButtonClickListener(SlideRightFragment fragment) {
        super();
            owner = fragment;
    }

    public final void onClick(View view) {
        owner.loadContent(null);
    }
}
