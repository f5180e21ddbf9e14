/*
 * Close button for the guild screen. It finishes this activity, then asks the shared MenuFragment
 * instance to run requestDownload.
 */
package com.lantano;

import android.view.View;

import com.lantano.slidingmenu.MenuFragment;

final class GameGuildCloseListener implements View.OnClickListener {
    final GameGuildActivity activity;

    GameGuildCloseListener(GameGuildActivity gameGuildActivity) {
        this.activity = gameGuildActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
        MenuFragment.getInstance().requestDownload();
    }
}
