/*
 * Handles the detail reply for one banner entry. A non-empty reply is parsed into that entry and
 * saved in the banner directory as the entry's id plus ".txt". Empty replies and errors leave both
 * the entry and the file unchanged.
 */
package com.lantano;

import com.lantano.model.AppDetail;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.StorageUtils;

final class PageSaveCallback implements ApiCallback {
    final SyncManager host;
    private final AppDetail entry;

    PageSaveCallback(SyncManager host, AppDetail entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        if(!response.equals("")) {
            AppDetail.parseDetail(this.entry, response);
            StorageUtils.writeText(response, this.host.bannerDirectory + this.entry.id + ".txt");
        }

    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onError(String error) {
    }
}
