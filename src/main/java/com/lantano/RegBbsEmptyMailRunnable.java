package com.lantano;

import android.view.View;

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
        // State 1 makes the next tap refresh the email instead of verifying it.
        owner.activity.refreshButton.setVisibility(View.VISIBLE);
        owner.activity.refreshButton.setText("刷新");
    }
}
