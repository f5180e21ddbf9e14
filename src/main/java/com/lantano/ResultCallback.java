/*
 * One-shot completion callback: true after a server reply, false after an error.
 */
package com.lantano;

public interface ResultCallback {
	void onResult(boolean success);
}
