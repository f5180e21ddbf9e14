/*
 * Single-method notification that something has closed.
 */
package com.lantano.parts;

public interface Callback {
	void onClose();
}
