package com.lantano;

final class RegBbsEmptyMailRunnable
    implements Runnable
{

    final RegBbsVerifyCallback owner;

    RegBbsEmptyMailRunnable(RegBbsVerifyCallback regbbsverifycallback)
    {
        owner = regbbsverifycallback;
    }

    public final void run()
    {
        // 显示刷新按钮
        owner.activity.verifyState = 1;
        // 0 is View.VISIBLE. State 1 makes the next tap refresh the email instead of verifying it.
        owner.activity.refreshButton.setVisibility(0);
        owner.activity.refreshButton.setText("刷新");
    }
}
