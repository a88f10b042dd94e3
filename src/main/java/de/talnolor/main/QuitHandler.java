/*
 * Adds no methods to QuitListener; it gives the same callback a second type name.
 */
package de.talnolor.main;

public interface QuitHandler extends QuitListener {
}
