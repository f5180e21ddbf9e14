/*
 * Dialog button callback for a failed password-change request: it asks the password screen for a
 * new captcha, leaving the typed captcha text as it is.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class PasswordChangeErrorListener implements DialogCallback
{
	final PasswordChangeCallback owner;

	PasswordChangeErrorListener(PasswordChangeCallback callback)
	  {
	    owner = callback;
	  }

	  @Override
	  public final void onClick(LoadingDialog loadingdialog)
	  {
		  owner.owner.activity.refreshCaptcha();
	  }
}
