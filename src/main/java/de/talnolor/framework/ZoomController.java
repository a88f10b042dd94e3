package de.talnolor.framework;

import android.view.View;

/**
 * Zooms an online image: the zoom gestures and buttons scale the view that shows it.
 */
public class ZoomController {
    private final View image;

    /**
     * @param image the view of the online image
     */
    public ZoomController(View image) {
        this.image = image;
    }

    /**
     * Multiplies the current zoom by the factor: above 1 zooms in, below 1 out.
     */
    public void zoomBy(float factor) {
        image.setScaleX(image.getScaleX() * factor);
        image.setScaleY(image.getScaleY() * factor);
    }
}
