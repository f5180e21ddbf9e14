/*
 * Timer task that ApplyDialogCallback schedules. It reports the fee request for the obtained offer
 * through PkgState, and ApplyResultCallback receives the server's answer.
 */
package com.lantano;

import com.lantano.offers.ActiveOffer;
import com.lantano.receiver.PkgState;

import java.util.TimerTask;

final class ApplyDelayTask extends TimerTask {
    final ApplyDialogCallback parent;
    private final ActiveOffer task;

    ApplyDelayTask(ApplyDialogCallback parent, ActiveOffer task) {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void run() {
        PkgState.reportFee(task, new ApplyResultCallback(this, task));
    }
}
