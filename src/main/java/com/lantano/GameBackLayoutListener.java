/*
 * On every global layout, sets the banner height from its width: 19/20 of the width, scaled by
 * 914/720 with integer division. For example, a 720 px width gives 684, then 868.
 */
package com.lantano;

import android.view.ViewTreeObserver;

final class GameBackLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GameBackActivity activity;

    GameBackLayoutListener(GameBackActivity gameBackActivity) {
        this.activity = gameBackActivity;
    }

    @Override
    public final void onGlobalLayout() {
        int width = (this.activity.bannerImage.getWidth() * 19) / 20;
        this.activity.bannerImage.getLayoutParams().height = (width * 914) / 720;
    }
}
