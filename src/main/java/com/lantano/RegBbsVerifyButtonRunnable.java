/*
 * Runnable posted by RegBbsVerifyCallback.onError that puts the screen back in state 0 and shows
 * the refresh button again.
 */
package com.lantano;

import android.view.View;

final class RegBbsVerifyButtonRunnable
    implements Runnable
{

    final RegBbsVerifyCallback owner;

    RegBbsVerifyButtonRunnable(RegBbsVerifyCallback regbbsverifycallback)
    {
        owner = regbbsverifycallback;
    }

    public final void run()
    {
        // 显示验证按钮
        owner.activity.verifyState = 0;
        // Unlike the other state runnables, this one also resets the label to the verify text, so
        // the button no longer reads as refresh.
        owner.activity.refreshButton.setVisibility(View.VISIBLE);
        owner.activity.refreshButton.setText("验证");
    }
}
