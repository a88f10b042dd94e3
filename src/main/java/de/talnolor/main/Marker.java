/*
 * Marker interface with no methods; implementing it adds only a type.
 */
package de.talnolor.main;

public interface Marker {
}
