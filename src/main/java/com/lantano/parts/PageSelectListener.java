/*
 * Told the position of the banner page that has just been selected.
 */
package com.lantano.parts;

public interface PageSelectListener {
	public abstract void onPageSelected(int position);
}
