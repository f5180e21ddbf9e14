/*
 * Holds a failed request's arguments while UserSession logs in again after
 * ApiClient.performRequest saw a 500. When onSessionReady receives a session whose isDone() is
 * true, the request is sent once more on the calling thread with canRetry false, so a second 500
 * is reported rather than retried. Otherwise the callback gets an error through
 * ApiClient.reportError.
 */
package com.lantano.utils;

import android.content.Context;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

final class LogonRetryCallback implements UserSessionListener
{
    private final Context context;
    private final String url;
    private final String method;
    private final String body;
    private final ApiCallback callback;
    private final String referer;
    private final String userAgent;

    LogonRetryCallback(Context context,
            String url, String method, String body,
            ApiCallback callback,
            String referer, String userAgent)
    {
        this.context = context;
        this.url = url;
        this.method = method;
        this.body = body;
        this.callback = callback;
        this.referer = referer;
        this.userAgent = userAgent;
    }

    @Override
    public final void onSessionReady(UserSession session)
    {
        if (session.isDone())
        {
            ApiClient.performRequest(context, url, method, body, callback, false, referer, userAgent);
        }
        else
        {
            ApiClient.reportError(callback, session.getUserId());
        }
    }
}
