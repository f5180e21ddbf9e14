/*
 * Sends the combined share text to WeChat when its icon is tapped. It first asks the package
 * manager for the package at sharePackages[0]. If that lookup throws, it shows a long toast asking
 * the user to install WeChat and returns. Otherwise it sends an ACTION_SEND plain-text intent
 * straight to a named activity in that package.
 */
package com.lantano.slidingmenu;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

final class ShareToWeChatListener implements View.OnClickListener {
	final MoreManFragment owner;

	ShareToWeChatListener(MoreManFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(View view) {
		PackageInfo packageInfo1 = null;
		try {
			packageInfo1 = owner.getActivity().getPackageManager()
					.getPackageInfo(owner.sharePackages[0], 0);
		} catch (PackageManager.NameNotFoundException e) {
			// 引发异常时，返回null
			packageInfo1 = null;
		}

		if (packageInfo1 == null) {
			Spanned b1 = Html.fromHtml(AppUtils.yellow("抱歉，请先安装微信"));
			Toast.makeText(owner.context, b1, Toast.LENGTH_LONG).show();
			return;
		}

		ComponentName componentName= new  ComponentName(owner.sharePackages[0], "com.tencent.mm.ui.tools.ShareImgUI");

		Intent t2 = new Intent();
		t2.setComponent(componentName);
		t2.setAction(Intent.ACTION_SEND);
		t2.setType("text/plain");
		// Index 2 ignores the edited share texts and builds the slogan with both the download and
		// join links.
		t2.putExtra(Intent.EXTRA_TEXT, owner.getShareText(2));
		owner.startActivity(t2);
	}
}
