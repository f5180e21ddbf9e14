/*
 * Request outcome hooks: onConnected, then onResponse or onError, then onFinished.
 */
package com.lantano.utils;

public interface ApiCallback
{
    public void onResponse(String response);

    public void onError(String message);

    public void onConnected();

    public void onFinished();
}
