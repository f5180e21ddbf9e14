/*
 * Dialog button callback for a rejected password change: it loads a new captcha and empties the
 * captcha field, since the old answer belongs to the replaced image.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class PasswordChangeFailListener implements DialogCallback
{
	final PasswordChangeCallback owner;

	PasswordChangeFailListener(PasswordChangeCallback callback)
	  {
	    owner = callback;
	  }

	  @Override
	  public final void onClick(LoadingDialog loadingdialog)
	  {
		  owner.owner.activity.refreshCaptcha();
		  owner.owner.activity.captchaEdit.setText("");
	  }
}
