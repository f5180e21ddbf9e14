/*
 * Positive-button callback of the announcement dialog. It sets the noNotifyKey flag, after which
 * AnnouncementWebViewClient no longer adds this button on later page loads.
 */
package com.lantano.slidingmenu;

import dialog.DialogCallback;
import dialog.LoadingDialog;

import com.lantano.SettingsActivity;

final class NoRemindListener implements DialogCallback {
	
	final AnnouncementWebViewClient parent;

    NoRemindListener(AnnouncementWebViewClient announcementwebviewclient)
    {
    	parent = announcementwebviewclient;
    }

    @Override
	public final void onConfirm(LoadingDialog loadingdialog)
    {
        SettingsActivity.setFlag(true, SettingsActivity.noNotifyKey);
    }
}
