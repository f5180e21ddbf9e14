/*
 * Handles the reply to SyncManager's banner-list request. A non-empty reply that differs from the
 * cached banner file replaces the list, is written to that file, and each entry is loaded with the
 * flag false. Otherwise the cached text is parsed and each entry is loaded with the flag true. On
 * error the cached file is read and loaded the same way.
 */
package com.lantano;

import com.lantano.model.AppDetail;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

final class FileSyncCallback implements ApiCallback {
    final SyncManager host;

    FileSyncCallback(SyncManager host) {
        this.host = host;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        // Stays empty when no cache file exists, so an empty reply then falls back to parsing an
        // empty string.
        String cached = "";
        if((new File(this.host.bannerSimpleFile)).exists()) {
            cached = StorageUtils.readFile(this.host.bannerSimpleFile);
        }

        int index;
        // A reply identical to the cached text counts as nothing new, so the file is not rewritten
        // and entries load with the flag true.
        if(response != null && !response.equals("") && !response.equals(cached)) {
            this.host.bannerList = AppDetail.parseList(response);
            StorageUtils.writeText(response, this.host.bannerSimpleFile);

            for(index = 0; index < this.host.bannerList.size(); ++index) {
                this.host.loadBanner(false, (AppDetail)this.host.bannerList.get(index));
            }

        } else {
            this.host.bannerList = AppDetail.parseList(cached);

            for(index = 0; index < this.host.bannerList.size(); ++index) {
                this.host.loadBanner(true, (AppDetail)this.host.bannerList.get(index));
            }
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onError(String error) {
        ArrayList list = AppDetail.parseList(StorageUtils.readFile(this.host.bannerSimpleFile));

        for(int index = 0; index < list.size(); ++index) {
            this.host.loadBanner(true, (AppDetail)list.get(index));
        }

    }
}
