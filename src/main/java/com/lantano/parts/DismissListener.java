/*
 * Single-method notification that something has been dismissed.
 */
package com.lantano.parts;

public interface DismissListener {
	void onDismiss();
}
