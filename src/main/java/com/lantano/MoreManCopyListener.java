package com.lantano;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

/**
 * Copies the invitation text of the recruiting screen to the clipboard and confirms with a toast.
 */
final class MoreManCopyListener implements View.OnClickListener {
	final MoreManActivity activity;

	MoreManCopyListener(MoreManActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(activity.urlField.getText().toString());
		Toast.makeText(activity, Html.fromHtml(AppUtils.yellow("已复制到剪贴板")), Toast.LENGTH_SHORT).show();
	}
}
