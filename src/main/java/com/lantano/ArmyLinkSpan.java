/*
 * Clickable text span on the buy-horse screen that opens the site's army page, with its title, in
 * the in-app web view.
 */
package com.lantano;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lantano.utils.ApiClient;

final class ArmyLinkSpan extends ClickableSpan {

	final BuyHorseActivity activity;

    ArmyLinkSpan(BuyHorseActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View widget) {
		String url = ApiClient.siteBaseUrl + "/template/home/army.html";
		YizuWebViewActivity.launch(url, "招兵买马", null);
		// The intent carries no extras of its own; the page and title reach the web view only
		// through the launch call above.
		Intent intent = new Intent(activity.context, YizuWebViewActivity.class);
		activity.startActivity(intent);
    }
}
