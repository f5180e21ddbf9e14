/*
 * Runnable posted by RegBbsVerifyCallback.onFinished to hide the loading indicator once the
 * verification request ends.
 */
package com.lantano;

final class RegBbsVerifyStopRunnable
    implements Runnable
{

    final RegBbsVerifyCallback owner;

    RegBbsVerifyStopRunnable(RegBbsVerifyCallback regbbsverifycallback)
    {
        owner = regbbsverifycallback;
    }

    public final void run()
    {
        owner.activity.showLoading(false);
    }
}
