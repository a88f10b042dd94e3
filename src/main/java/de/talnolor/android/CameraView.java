package de.talnolor.android;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * The camera preview behind the AR screen. The camera is opened when the preview's surface
 * exists; when there is none to open, the activity shows its camera error.
 */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {
    private final ARActivity activity;
    private Camera camera;

    public CameraView(ARActivity activity) {
        super(activity);
        this.activity = activity;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open();
            if (camera == null) {
                activity.showCameraError();
                return;
            }
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            release();
            activity.showCameraError();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        release();
    }

    /**
     * Stops the preview and frees the camera for other apps.
     */
    public void release() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
