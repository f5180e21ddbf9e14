/*
 * Single-method callback for asking an implementer to reload its content.
 */
package com.lantano.slidingmenu;

public interface Reloadable {
    public abstract void reload();
}
