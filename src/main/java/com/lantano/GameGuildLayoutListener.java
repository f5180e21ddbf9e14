/*
 * On every global layout, sets the guild image height to 19/20 of its width, scaled by 424/600
 * with integer division. For example, a 600 px width gives 570, then 402.
 */
package com.lantano;

import android.view.ViewTreeObserver;

final class GameGuildLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameGuildActivity activity;

    GameGuildLayoutListener(GameGuildActivity gameGuildActivity) {
        this.activity = gameGuildActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int width = (this.activity.guildImage.getWidth() * 19) / 20;
        this.activity.guildImage.getLayoutParams().height = (width * 424) / 600;
    }
}
