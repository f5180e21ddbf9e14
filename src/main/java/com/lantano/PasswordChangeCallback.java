/*
 * Receives the change-password API result for PasswordSubmitClickListener. onFinished hides the
 * loading indicator; onResponse reads the OK field and shows either a success dialog whose button
 * finishes the screen or the server's Message with a button that refreshes and clears the captcha;
 * onError shows the error text with a button that only refreshes the captcha.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class PasswordChangeCallback implements ApiCallback
{
	final PasswordSubmitClickListener owner;

	PasswordChangeCallback(PasswordSubmitClickListener listener)
	  {
	    owner = listener;
	  }

	  @Override
	  public final void onConnected()
	  {
	  }

	  @Override
	  public final void onFinished()
	  {
	    owner.activity.showLoading(false);
	  }

	  @Override
	  public final void onResponse(String response)
	  {
	    String str = ApiClient.getJsonField(response,"OK");

	    // Only the exact string "true" counts as success; any other value, including "false",
	    // takes the failure branch.
	    if (str.equals("true"))
	    {
	        // Both session flags are set before the dialog, so they hold even if the user never
	        // taps its button.
	        SessionPrefs.setInitialized();
	    	SessionPrefs.setLoggedIn();
	    	
	    	LoadingDialog.show(owner.activity.context, "密码修改成功！", new PasswordChangeSuccessListener(this));
	    } else
	    {
	    	String errMsg =  ApiClient.getJsonField(response,"Message");
	      LoadingDialog.show(owner.activity.context, errMsg , new PasswordChangeFailListener(this));
	    }
	  }

	  @Override
	  public final void onError(String errMsg)
	  {
	    LoadingDialog.show(owner.activity.context, errMsg, new PasswordChangeErrorListener(this));
	  }
}
