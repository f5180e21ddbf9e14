/*
 * Handles the confirmed apply dialog: it obtains an offer for the item and task, shows the loading
 * indicator, and schedules ApplyDelayTask 200 ms later.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.offers.ActiveOffer;
import com.lantano.offers.OfferManager;
import com.lantano.offers.TaskInfo;
import com.lantano.utils.AppUtils;

final class ApplyDialogCallback implements DialogCallback {
    final ApplyConfirmClickListener parent;
    private final TaskInfo app;

    ApplyDialogCallback(ApplyConfirmClickListener parent, TaskInfo app) {
        this.parent = parent;
        this.app = app;
    }

    @Override
    public final void onConfirm(LoadingDialog dialog) {
        // The offer is obtained with the activity item's name; ApplyResultCallback resets and
        // removes this same offer if the request is refused or fails.
        ActiveOffer offer = OfferManager.obtainOffer(parent.activity.item.name, app, parent.activity.context);
        parent.activity.showLoading(true);
        // The report runs on a timer's thread
        // rather than the UI thread.
        AppUtils.runLater(new ApplyDelayTask(this, offer), 200);
    }
}
