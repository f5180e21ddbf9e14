package com.lantano.parts;

import com.lantano.model.UserAccount;
import com.lantano.utils.ApiCallback;
import com.lantano.utils.AppUtils;
import com.lantano.utils.SessionPrefs;

final class InfoLoadCallback implements ApiCallback {

    final UserInfoView view;

    InfoLoadCallback(UserInfoView userinfoview) {
        view = userinfoview;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onError(String s) {
        // Errors report false to the listener on the handler thread.
        view.handler.post(new LoadCallbackRefresh(this));
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onResponse(String s) {
        // The parsed account is shared through AppUtils.session and SessionPrefs before the UI
        // update is posted.
        view.info = UserAccount.parseAgent(s);
        AppUtils.session = view.info;
        view.infoKey = view.info.credit;
        SessionPrefs.channel = view.info.name;
        SessionPrefs.serverId = view.infoKey;
        SessionPrefs.saveUserId(view.context, view.info.ownerId);
        SessionPrefs.saveUserName(view.context, view.info.name);
        // parseInt throws if underlings is not a plain integer, and then no UI update is posted.
        SessionPrefs.saveUnderlingNumber(view.context, Integer.parseInt(view.info.underlings));
        view.handler.post(new InfoViewUpdater(view));
    }
}
