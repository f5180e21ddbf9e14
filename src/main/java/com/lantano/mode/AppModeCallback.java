package com.lantano.mode;

/**
 * Told, on the main thread, when starter mode ends so the starter list can give way to the normal one.
 */
public interface AppModeCallback {
	void onRefresh();
}
