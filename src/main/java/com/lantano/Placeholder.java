/*
 * Empty public class with only a no-argument constructor; it holds no state or behaviour.
 */
package com.lantano;

public final class Placeholder
{

    public Placeholder()
    {
    }
}
