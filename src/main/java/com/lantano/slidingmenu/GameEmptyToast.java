/*
 * Shows the reload hint as a short yellow-styled toast in the GameFragment's context.
 * GameListLoader posts it after page 1 of any tab other than 0 finishes loading.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class GameEmptyToast implements Runnable {
    final GameListLoader loader;

    GameEmptyToast(GameListLoader loader) {
        this.loader = loader;
    }

	@Override
	public final void run() {
        Toast.makeText(this.loader.owner.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
    }
  

}
