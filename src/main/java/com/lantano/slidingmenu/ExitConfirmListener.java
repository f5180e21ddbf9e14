/*
 * Dialog action that shuts the app down from the main activity. It dismisses the dialog, clears
 * the launch flag and session prefs, marks the app as no longer in the foreground, finishes the
 * activity and then logs out.
 */
package com.lantano.slidingmenu;

import com.lantano.receiver.CheckAppService;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ExitConfirmListener implements DialogCallback {

    final SlideMainActivity activity;

    ExitConfirmListener(final SlideMainActivity mainActivity) {
		activity = mainActivity;
	}
    
    @Override
    public final void onClick(final LoadingDialog dialog) {
        dialog.dismiss();
        AppUtils.appLaunched = false;
        
        SessionPrefs.reset();
        CheckAppService.updateForeground(false, "");
        
        activity.finish();
        // The logout uses the activity's stored context, which is still held after finish has been
        // called.
        ApiClient.logout(activity.context, null);
    }
}
