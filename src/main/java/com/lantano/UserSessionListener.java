/*
 * Told by UserSessionCallback when a startup logon reply or error arrives.
 */
package com.lantano;

public interface UserSessionListener {
    void onSessionReady(UserSession session);
}
