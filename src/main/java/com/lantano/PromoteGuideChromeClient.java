package com.lantano;

import android.webkit.WebChromeClient;

/**
 * The promote guide screen has no progress bar, so the page's progress goes unshown.
 */
final class PromoteGuideChromeClient extends WebChromeClient {
    final PromoteGuildActivity activity;

    PromoteGuideChromeClient(PromoteGuildActivity activity) {
        super();
        this.activity = activity;
    }
}
