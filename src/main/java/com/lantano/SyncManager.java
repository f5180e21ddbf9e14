/*
 * Lazily created singleton that loads app banner details. It either parses a cached text file for
 * each app under the messages path, or posts a request whose result goes to PageSaveCallback. The
 * constructor assigns instance itself.
 */
package com.lantano;

import android.content.Context;

import com.lantano.model.AppDetail;
import com.lantano.utils.ApiClient;
import com.lantano.utils.StorageUtils;

import java.util.ArrayList;

public final class SyncManager {
    public static SyncManager instance;
    public ArrayList bannerList;
    public String bannerSimpleFile;
    public String bannerDirectory;
    Context context;

    private SyncManager(Context context) {
        this.bannerSimpleFile = new StringBuilder(String.valueOf(StorageUtils.messagesPath)).append("bannersimple.txt")
                .toString();
        this.bannerDirectory = new StringBuilder(String.valueOf(StorageUtils.messagesPath)).append("banner").toString();
        instance = this;
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same object whatever context
     * they pass.
     */
    public static SyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new SyncManager(context);
        }
        return instance;
    }

    final void loadBanner(boolean isOnLine, AppDetail app) {
        String content;
        // use the cached banner file when allowed and present, otherwise request it
        if (isOnLine) {
            // The cache path is bannerDirectory + id + ".txt". With id 12 this is messagesPath +
            // "banner12.txt", a file name next to bannersimple.txt rather than a file inside a
            // folder.
            content = StorageUtils.readFile(new StringBuilder(String.valueOf(this.bannerDirectory)).append(app.id)
                    .append(".txt").toString());
            // Non-empty content is parsed into app and the method returns without a request.
            // Otherwise it falls through to the request.
            if (!content.equals("")) {
                AppDetail.parseDetail(app, content);
                return;
            }
        }
        ApiClient.postTask(this.context, app.id, new PageSaveCallback(this, app));
    }
}
