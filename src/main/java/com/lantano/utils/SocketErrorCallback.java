/*
 * ApiCallback variant whose onSocketError replaces onError and onFinished on socket failures.
 */
package com.lantano.utils;

public interface SocketErrorCallback extends ApiCallback
{

    public void onSocketError();

}
