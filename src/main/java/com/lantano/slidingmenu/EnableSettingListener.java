/*
 * Dialog action that stores true under SettingsActivity.noNotifyKey; the owning web view client is
 * kept but not used here.
 */
package com.lantano.slidingmenu;

import com.lantano.SettingsActivity;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class EnableSettingListener implements DialogCallback {
    
    final NoticeWebViewClient owner;

    EnableSettingListener(final NoticeWebViewClient webviewClient) {
    	owner = webviewClient;
    }

	@Override
	public final void onClick(final LoadingDialog dialog) {
    	SettingsActivity.setFlag(true, SettingsActivity.noNotifyKey);
	}
}
