/*
 * EggView calls onFirstTouch only once, on the first touch it receives.
 */
package com.lantano.parts;

public interface TouchListener
{
    public abstract void onFirstTouch();
}
