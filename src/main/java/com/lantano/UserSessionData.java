/*
 * Holds the avatar string that parseResponse reads from the logon reply.
 */
package com.lantano;

final class UserSessionData {
    public String avatar;
    final UserSession session;

    UserSessionData(UserSession session) {
        this.session = session;
    }
}
