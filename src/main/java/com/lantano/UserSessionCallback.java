/*
 * Receives the startup logon reply for UserSession. A non-empty reply clears loading, is stored as
 * the userId text and parsed. It then sets rebinding when its Message field is "rebind", or done
 * otherwise, and tells every listener before emptying the list. An empty reply goes to onError,
 * which records the error text, clears loading and tells the listeners without emptying the list.
 */
package com.lantano;

import com.lantano.utils.ApiCallback;
import com.lantano.utils.ApiClient;
import com.lantano.utils.SessionPrefs;

final class UserSessionCallback implements ApiCallback {
    final UserSession session;

    UserSessionCallback(UserSession session) {
        this.session = session;
    }

    @Override
    public final void onConnected() {
    }

    @Override
    public final void onResponse(String response) {
        if(response.equals("")) {
            this.onError(response);
        } else {
            this.session.loading = false;
            this.session.userId = response;
            this.session.parseResponse(response, this.session.context);
            if(ApiClient.getJsonField(response, "Message").equals("rebind")) {
                SessionPrefs.enable();
                this.session.rebinding = true;
            } else {
                this.session.done = true;
            }

            if(this.session.listeners != null) {
                for(int i = 0; i < this.session.listeners.size(); ++i) {
                    UserSessionListener listener = (UserSessionListener)this.session.listeners.get(i);
                    listener.onSessionReady(this.session);
                }

                // Because the list is emptied only here, listeners notified on an error stay
                // registered and are told again after a later reply.
                this.session.listeners.clear();
            }

        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onError(String error) {
        this.session.userId = error;
        this.session.loading = false;
        if(this.session.listeners != null) {
            for(int i = 0; i < this.session.listeners.size(); ++i) {
                UserSessionListener listener = (UserSessionListener)this.session.listeners.get(i);
                listener.onSessionReady(this.session);
            }

        }
    }
}
