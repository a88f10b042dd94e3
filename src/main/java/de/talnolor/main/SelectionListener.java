/*
 * Callback receiving the position that was selected.
 */
package de.talnolor.main;

public interface SelectionListener {
    public void onSelect(int position);
}
