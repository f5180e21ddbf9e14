/*
 * Interprets the server's reply to a rebinding attempt. A reply whose OK field is "true" logs the
 * user out, returns the menu home and shows the remaining binding count. A reply whose OK field is
 * "false" maps the Data code to a message and to a close behaviour, and anything else shows the
 * network error text. In all cases onFinished hides the spinner that ResetSubmitClickListener
 * showed.
 */
package com.lantano;

import dialog.LoadingDialog;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;
import com.lantano.slidingmenu.MenuFragment;

final class ResetResultCallback implements ApiCallback {
	final ResetSubmitClickListener owner;

	ResetResultCallback(ResetSubmitClickListener owner) {
		this.owner = owner;
	}

	public final void onConnected() {
	}

	public final void onResponse(String result) {
		// An empty result, or an OK field that is neither "true" nor "false", falls through to the
		// last branch.
		if ((!result.equals(""))
				&& (ApiClient.getJsonField(result, "OK").equals("true"))) {
			// The logout and the jump home happen before the dialog appears, so its button only
			// has to finish the activity.
			UserSession.getInstance(this.owner.activity.context).logout();
			MenuFragment.getInstance().requestHome();
			LoadingDialog.show(this.owner.activity.context,
					"账号已重新绑定，本月剩余绑定次数为："
							+ ApiClient.getJsonField(result, "Data"),
					new ResetSuccessDialogFinish(this));
		} else if ((!result.equals(""))
				&& (ApiClient.getJsonField(result, "OK").equals("false"))) {
			String code = ApiClient.getJsonField(result, "Data");
			String message;
			// -1: wrong password or captcha, the user may retry
			boolean finishOnClose = true;
			// Data "-2" gives the limit message and leaves finishOnClose true, so closing the
			// dialog ends the activity; any code other than -1 or -2 gets the general failure
			// text.
			if (code.equals("-1")) {
				message = "密码或验证码有误";
				finishOnClose = false;
			} else if (code.equals("-2")) {
				message = "绑定失败！您的重新绑定次数已超过上限，请联系咨询客服，"
						+ SessionPrefs.SUPPORT_CONTACT;
			} else
				message = "绑定失败！请联系咨询客服，" + SessionPrefs.SUPPORT_CONTACT;
			LoadingDialog.show(this.owner.activity.context, message,
					new ResetFailureDialogAction(this, finishOnClose));
		} else
			LoadingDialog.show(this.owner.activity.context,
					ApiClient.networkErrorMessage);
	}

	public final void onFinished() {
		this.owner.activity.showLoading(false);
	}

	public final void onError(String message) {
		LoadingDialog.show(this.owner.activity.context, message);
	}
}
