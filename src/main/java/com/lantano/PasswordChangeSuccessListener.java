/*
 * Dialog button callback shown after a successful password change; tapping it finishes the
 * password screen, reached through the callback and its click listener.
 */
package com.lantano;

import dialog.DialogCallback;
import dialog.LoadingDialog;

final class PasswordChangeSuccessListener implements DialogCallback
{
	final PasswordChangeCallback owner;

	PasswordChangeSuccessListener(PasswordChangeCallback callback)
	  {
	    owner = callback;
	  }

	  @Override
	  public final void onClick(LoadingDialog loadingdialog)
	  {
		  owner.owner.activity.finish();
	  }
}
