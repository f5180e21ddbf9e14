/*
 * Declares a single callback, handleBackPress, whose boolean result goes back to its caller.
 */
package com.lantano.slidingmenu;

public interface BackPressHandler2
{
	boolean handleBackPress();
}
