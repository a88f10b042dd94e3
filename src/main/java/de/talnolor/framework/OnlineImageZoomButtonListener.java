/*
 * Maps zoom-button presses to relative steps on a ZoomController. Zoom in multiplies the scale by
 * 1.5 and zoom out by 1/1.5 (about 0.667), so one press of each returns to the starting scale.
 */
package de.talnolor.framework;

import android.widget.ZoomButtonsController;

public class OnlineImageZoomButtonListener implements ZoomButtonsController.OnZoomListener {
    private ZoomController zoomTarget;

    public OnlineImageZoomButtonListener(Object zoomTarget) {
        this.zoomTarget = (ZoomController) zoomTarget;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onZoom(boolean zoomIn) {
        this.zoomTarget.zoomBy((zoomIn ? 1.5F : 1F / 1.5F));
    }
}
