/*
 * Runnable posted by RegBbsCallback: it shows the loaded user, passing on postback, then binds the
 * submit button, in that order.
 */
package com.lantano;

final class RegBbsSuccessRunnable
    implements Runnable
{

    final RegBbsCallback owner;
    private final boolean postback;
    
    RegBbsSuccessRunnable(RegBbsCallback regbbscallback, boolean postback)
    {
        owner = regbbscallback;
        this.postback = postback;
    }

    public final void run()
    {        
        owner.activity.showUserInfo(postback);
        owner.activity.bindSubmitButton();
    }
}
