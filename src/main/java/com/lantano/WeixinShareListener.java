/*
 * Shares the activity's shareTitle and shareText to WeChat by an explicit intent aimed at WeChat's
 * share activity; when the WeChat package is not installed, a toast asks for it and nothing is
 * sent.
 */
package com.lantano;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

/**
 * Sends the screen's share content (setShareContent) straight to WeChat's share screen, or asks
 * the user to install WeChat first.
 */
final class WeixinShareListener implements View.OnClickListener {
	final BaseActivity activity;

	WeixinShareListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		try {
			// Used only as a presence check: a missing package throws NameNotFoundException, which
			// leads to the toast and the early return.
			activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
		} catch (PackageManager.NameNotFoundException e) {
			Toast.makeText(activity, Html.fromHtml(AppUtils.yellow("抱歉，请先安装微信")), Toast.LENGTH_LONG).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.shareTitle);
		intent.putExtra(Intent.EXTRA_TEXT, activity.shareText);
		activity.startActivity(intent);
	}
}
