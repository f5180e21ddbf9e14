/*
 * Runnable posted by RegBbsCallback.onFinished to hide the registration screen's loading
 * indicator.
 */
package com.lantano;

final class RegBbsLoadingStopRunnable
    implements Runnable
{

    final RegBbsCallback owner;

    RegBbsLoadingStopRunnable(RegBbsCallback regbbscallback)
    {
        owner = regbbscallback;
    }

    public final void run()
    {
        owner.activity.showLoading(false);
    }
}
