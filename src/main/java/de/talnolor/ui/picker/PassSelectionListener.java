package de.talnolor.ui.picker;

/**
 * Gets the pass chosen in {@link EurailPassDialog}: 1 Eurail, 2 Interrail.
 */
public interface PassSelectionListener {
    void onPassSelected(int pass);
}
