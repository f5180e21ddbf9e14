package com.lantano;

import android.view.View;

final class RegBbsVerifiedRunnable
    implements Runnable
{

    final RegBbsVerifyCallback owner;

    RegBbsVerifiedRunnable(RegBbsVerifyCallback regbbsverifycallback)
    {
        owner = regbbsverifycallback;
    }

    public final void run()
    {
        // 显示按钮
        owner.activity.verifyState = 0;
        // State 0 keeps the next tap on email verification.
        owner.activity.refreshButton.setVisibility(View.VISIBLE);
    }
}
