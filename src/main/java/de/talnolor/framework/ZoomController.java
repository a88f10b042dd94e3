package de.talnolor.framework;

/**
 * Something that can be zoomed, such as an online image: the zoom gestures and buttons scale it.
 */
public interface ZoomController {
    /**
     * Multiplies the current zoom by the factor: above 1 zooms in, below 1 out.
     */
    public void zoomBy(float factor);
}
