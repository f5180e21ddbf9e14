/*
 * Reports a new current index together with the total count.
 */
package com.lantano.parts;

public interface IndexChangeListener {
	void onIndexChanged(int index, int total);
}
