/*
 * Callback for a tap on a banner page, given that page's position.
 */
package com.lantano.parts;

public interface ItemClickListener {
	public abstract void onItemClick(int position);
}
