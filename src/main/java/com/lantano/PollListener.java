/*
 * Two-method callback that tells a listener whether an operation succeeded or failed.
 */
package com.lantano;

interface PollListener {
    void onSuccess();

    void onFailure();
}
