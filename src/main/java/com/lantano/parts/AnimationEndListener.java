/*
 * Callback that EggView can invoke after its drawing loop ends and the surface is cleared.
 */
package com.lantano.parts;

public interface AnimationEndListener
{
    public abstract void onAnimationEnd();
}
