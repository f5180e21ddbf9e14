package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;

import java.util.Timer;

/**
 * On confirmation it obtains an offer for the task key, shows loading, and reports the offer after
 * a 200 ms delay.
 */
final class ApplyDialogCallback implements DialogCallback {
    private static final Timer DELAY_TIMER = new Timer(true);
    final ApplyConfirmClickListener parent;
    private final TaskInfo app;

    ApplyDialogCallback(ApplyConfirmClickListener parent, TaskInfo app) {
        this.parent = parent;
        this.app = app;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        ActiveOffer offer = OfferManager.obtainOffer(parent.activity.item.name, app, parent.activity.context);
        parent.activity.showLoading(true);
        // All confirmations share one Timer, so the report runs on that timer's thread
        // rather than the UI thread.
        DELAY_TIMER.schedule(new ApplyDelayTask(this, offer), 200);
    }
}
