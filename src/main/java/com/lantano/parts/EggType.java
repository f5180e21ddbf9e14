/*
 * The three egg kinds; EggView picks its egg picture from this, using silver for anything that is
 * neither gold nor white.
 */
package com.lantano.parts;

public enum EggType
{
    GOLD, SILVER, WHITE;
}
