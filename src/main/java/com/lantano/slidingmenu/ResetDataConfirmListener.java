/*
 * Dialog action that opens ResetActivity. The text it was built with is read as JSON, and its
 * "Data" field is handed over through the static SessionPrefs.payload.
 */
package com.lantano.slidingmenu;

import android.content.Intent;

import com.lantano.ResetActivity;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class ResetDataConfirmListener implements DialogCallback {

	final MenuFragment owner;
	
	private final String dataKey;

	ResetDataConfirmListener(final MenuFragment menuFragment, final String key) {
		owner = menuFragment;
		dataKey = key;
	}
    
    @Override
    public final void onClick(final LoadingDialog dialog) {
    	// The constructor argument is passed to getJsonField as the JSON text, so "Data" is read
    	// from it and not looked up by name.
    	final Intent intent = new Intent(owner.context, ResetActivity.class);
        // The Data field reaches ResetActivity through the static SessionPrefs.payload, so it must
        // be set before startActivity.
        SessionPrefs.payload = ApiClient.getJsonField(dataKey, "Data");
        owner.startActivity(intent);
    }
}
