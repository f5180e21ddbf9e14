/*
 * Clickable span that copies a fixed group number to the clipboard, then confirms the copy with a
 * short toast. The toast text is passed through AppUtils.yellow and parsed as HTML.
 */
package com.lantano.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

final class CopyQqGroupSpan extends ClickableSpan {
	final MoreManFragment owner;

	CopyQqGroupSpan(MoreManFragment fragment) {
		owner = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public final void onClick(View view) {
		String qqgroup = "123456789";
		// SDK levels up to 11 use the older android.text clipboard class and later levels use the
		// android.content one; both receive the same number.
		if (AppUtils.sdkVersion <= 11) {
			ClipboardManager cm = (ClipboardManager) owner.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(qqgroup);
		} else {
			android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) owner.context
					.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(qqgroup);
		}
		String alertString = "已复制QQ群号码123456789到剪贴板";

		Spanned toastSpanned = Html.fromHtml(AppUtils
				.yellow(alertString));
		Toast.makeText(owner.context, toastSpanned, Toast.LENGTH_SHORT).show();

	}
}
