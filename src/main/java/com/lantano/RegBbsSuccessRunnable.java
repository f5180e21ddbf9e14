package com.lantano;

final class RegBbsSuccessRunnable
    implements Runnable
{

    final RegBbsCallback owner;
    private final boolean flag;
    
    RegBbsSuccessRunnable(RegBbsCallback regbbscallback, boolean flag1)
    {
        owner = regbbscallback;
        flag = flag1;
    }

    public final void run()
    {        
        // Navigation happens first, and the skip file is written after it.
        owner.activity.showUserInfo(flag);
        owner.activity.bindSubmitButton();
    }
}
