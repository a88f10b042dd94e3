/*
 * Callback for a quit confirmation, receiving the yes or no answer and an int id.
 */
package de.talnolor.main;

public interface QuitListener {
    public void onQuitResult(boolean quit, int id);

}
