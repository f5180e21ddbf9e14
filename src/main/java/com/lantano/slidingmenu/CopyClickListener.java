/*
 * Copies the text of the fragment's shareMsgEdit field to the system clipboard on click and
 * confirms with a short toast.
 */
package com.lantano.slidingmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import com.lantano.utils.AppUtils;

final class CopyClickListener implements View.OnClickListener {

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	@SuppressLint("NewApi")
	public final void onClick(final View v) {
		// On API level 11 and below the older android.text ClipboardManager is used; higher levels
		// use the android.content one, which the NewApi lint suppression covers.
		if (AppUtils.sdkVersion <= 11) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) owner.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(owner.shareMsgEdit.getText().toString());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) owner.context
					.getSystemService(Context.CLIPBOARD_SERVICE);
			clipboard.setText(owner.shareMsgEdit.getText().toString());
		}
		// The toast text is colored through HTML.
		Toast.makeText(owner.context,
				Html.fromHtml("<font color=\"#FFFF50\">已复制到剪贴板</font>"),
				Toast.LENGTH_SHORT).show();
	}

	final MoreManFragment owner;

	CopyClickListener(final MoreManFragment owner) {
		this.owner = owner;
	}
}
