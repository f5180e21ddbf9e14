/*
 * Keeps every argument of an ApiClient.uploadFile call that got a 500 on its first try, and is
 * registered with UserSession before a fresh login. When onSessionReady sees a session whose
 * isDone() is true, it repeats the upload with isRetry true, so another 500 becomes an error
 * instead of a further retry. If the session is not done, the callback is told of an error via
 * ApiClient.reportError, which shows the generic network message unless the text matches the
 * site-closed one.
 */
package com.lantano.utils;

import android.content.Context;
import android.net.ParseException;

import com.lantano.UserSession;
import com.lantano.UserSessionListener;

import java.io.File;

final class UploadRetryCallback implements UserSessionListener
{
    private final Context context;
    private final String url;
    private final String formData;
    private final File file;
    private final String fieldName;
    private final String mimeType;
    private final String fileName;
    private final String referer;
    private final String userAgent;
    private final ApiCallback callback;

    UploadRetryCallback(Context context, String url, String formData, File file, String fieldName, String mimeType, String fileName, String referer, String userAgent, ApiCallback callback)
    {
        this.context = context;
        this.url = url;
        this.formData = formData;
        this.file = file;
        this.fieldName = fieldName;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.referer = referer;
        this.userAgent = userAgent;
        this.callback = callback;
    }

    @Override
    public final void onSessionReady(UserSession session)
    {
        if (session.isDone())
        {
            try
            {
                ApiClient.uploadFile(context, url, formData, file, fieldName,
                        mimeType, fileName, referer, userAgent, callback, true);
            }
            catch (ParseException e)
            {
            }
        }
        else
        {
            ApiClient.reportError(callback, session.getUserId());
        }
    }
}
