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
        // In scales by 1.5 and out by 0.75, so in then out gives 1.125, not 1.
        this.zoomTarget.zoomBy((zoomIn ? 1.5F : 0.75F));
    }
}
