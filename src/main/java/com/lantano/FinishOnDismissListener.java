/*
 * A dialog callback that closes the screen when the dialog button is clicked. The stored context
 * must be an Activity, or the cast throws.
 */
package com.lantano;

import android.app.Activity;
import android.content.Context;
import dialog.DialogCallback;
import dialog.LoadingDialog;

final class FinishOnDismissListener implements DialogCallback {
	private final Context context;

	FinishOnDismissListener(Context context) {
		super();
		this.context = context;
	}

	public void onClick(LoadingDialog dialog) {
		((Activity) this.context).finish();
	}
}
