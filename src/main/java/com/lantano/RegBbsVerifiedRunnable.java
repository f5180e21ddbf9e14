package com.lantano;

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
        // State 0 keeps the next tap on email verification. 0 is View.VISIBLE.
        owner.activity.refreshButton.setVisibility(0);
    }
}
