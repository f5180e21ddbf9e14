/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package com.lantano.parts;

public interface Marker {
}
