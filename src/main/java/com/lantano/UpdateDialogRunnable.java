/*
 * Shows the new-version dialog on the handler thread, built from the stored version-check reply.
 * The reply supplies the title, release notes and force flag, and a red data-usage warning is
 * prepended when Wi-Fi is off.
 */
package com.lantano;

import android.text.Html;
import android.view.View;
import dialog.LoadingDialog;
import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class UpdateDialogRunnable implements Runnable {
	private final String info;
	final SplashVersionCallback owner;

	UpdateDialogRunnable(SplashVersionCallback owner, String result) {
		this.owner = owner;
		this.info = result;
	}

	public final void run() {
		// INVISIBLE hides the text while keeping its layout space.
		this.owner.activity.launchingText.setVisibility(View.INVISIBLE);

		String versionName = ApiClient.getJsonField(this.info, "versionName");
		String bulletin = ApiClient.getJsonField(this.info, "releaseLog");
		bulletin.getBytes();
		String title = "发现新版本" + versionName;

		// Off Wi-Fi, the red warning is put first; its <br/> tags become line breaks because the
		// text is parsed with Html.fromHtml.
		if (!AppUtils.isWifiConnected(this.owner.activity.context))
			bulletin = AppUtils.red("似乎没有连接WIFI，下载新版本将产生1.5MB左右的2G/3G流量。")
					+ "<br/><br/>" + bulletin;

		// The force flag goes both to the confirm listener and to LoadingDialog.show.
		boolean bForce = ApiClient.getJsonField(this.info, "forceUpdate").equals("true");
		UpdateCancelListener cancelListener = new UpdateCancelListener(this);
		UpdateConfirmListener confirmListener = new UpdateConfirmListener(this, bForce);
		LoadingDialog.show(this.owner.activity.context,
				Html.fromHtml(bulletin), cancelListener, confirmListener, bForce)
				.setTitle(title);
	}
}
