/*
 * Shows ApiClient's reload hint as a short toast, wrapped by AppUtils.yellow and parsed as HTML,
 * and then calls selectTab(-1) on the MenuFragment singleton. The PageDataLoader is used only to
 * reach its owner's context.
 */
package com.lantano.slidingmenu;

import android.text.Html;
import android.widget.Toast;

import com.lantano.utils.ApiClient;
import com.lantano.utils.AppUtils;

final class ShowToastRunnable2 implements Runnable {
    final PageDataLoader owner;

    ShowToastRunnable2(PageDataLoader loader) {
        super();
            owner = loader;
    }

    public final void run() {
        Toast.makeText(owner.owner.context, Html.fromHtml(AppUtils.yellow(ApiClient.reloadHintMessage)), Toast.LENGTH_SHORT).show();
        MenuFragment.getInstance().selectTab(-1);
    }
}
