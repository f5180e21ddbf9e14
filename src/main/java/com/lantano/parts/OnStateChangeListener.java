/*
 * Callback reporting a state change as a single isOpen flag.
 */
package com.lantano.parts;

public interface OnStateChangeListener
{
    public abstract void onStateChanged(boolean isOpen);
}
