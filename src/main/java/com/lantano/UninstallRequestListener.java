/*
 * Dialog callback that runs when the dialog sends its request. It calls AppActions.installApk with
 * false as the first argument and a null file, and passes UninstallCallback2 to receive the start
 * and result events.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.model.AppInfo;
import com.lantano.receiver.PackageTask;
import com.lantano.utils.AppActions;

final class UninstallRequestListener implements DialogCallback {
    private final AppInfo app;
    final UpdateClickListener owner;

    UninstallRequestListener(UpdateClickListener updateClickListener, AppInfo app) {
        this.owner = updateClickListener;
        this.app = app;
    }

    @Override
    public final void onRequest(LoadingDialog dialog) {
        // The dialog passed in is not used.
        AppActions.installApk(false, this.owner.adapter.activity.context, this.owner.adapter.activity.handler,
                PackageTask.fromRecord(this.app), null, new UninstallCallback2(this, this.app));
    }
}
