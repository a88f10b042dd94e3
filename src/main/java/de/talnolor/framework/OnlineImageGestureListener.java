/*
 * Forwards each pinch-scale step to a ZoomController as a relative factor. The constructor casts
 * its Object argument, so any other type throws ClassCastException.
 */
package de.talnolor.framework;

import android.view.ScaleGestureDetector;

public class OnlineImageGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    private ZoomController zoomTarget;

    public OnlineImageGestureListener(Object zoomTarget) {
        this.zoomTarget = (ZoomController) zoomTarget;
    }

    public boolean onScale(ScaleGestureDetector detector) {
        this.zoomTarget.zoomBy(detector.getScaleFactor());
        return true;
    }
}
