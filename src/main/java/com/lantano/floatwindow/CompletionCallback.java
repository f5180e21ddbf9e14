package com.lantano.floatwindow;

/**
 * Told when a piece of work is done.
 */
public interface CompletionCallback {
	void onFinish();
}
