/*
 * Tests the two zoom listeners against a real ImageView wrapped in a ZoomController, checking the
 * view's scaleX and scaleY, which start at 1. A ScaleGestureDetector fed synthetic two-finger
 * MotionEvents drives OnlineImageGestureListener. The shadow of a ZoomButtonsController clicks its
 * buttons to drive OnlineImageZoomButtonListener.
 */
package de.talnolor.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomButtonsController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pinch and zoom-button listeners zooming an image's view through the ZoomController that
 * their caller hands in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineImageZoomTest {
    /**
     * JUnit creates a new instance per test, so each test starts with a fresh view at scale 1.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ImageView image = new ImageView(context);
    private final ZoomController zoom = new ZoomController(image);

    /** Two fingers on a horizontal line, at left and right. */
    private static MotionEvent fingers(long downTime, int action, float left, float right) {
        // Both pointers sit at y 500, so the span between them is exactly right minus left.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[] x = {left, right};
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = x[i];
            coords[i].y = 500;
        }
        // ACTION_DOWN carries only the first finger, as on a real touch; the second arrives with
        // ACTION_POINTER_DOWN.
        int count = action == MotionEvent.ACTION_DOWN ? 1 : 2;
        // The trailing arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsByTheChangeOfTheFingersSpan() {
        ScaleGestureDetector detector = new ScaleGestureDetector(context, new OnlineImageGestureListener(zoom));
        long down = SystemClock.uptimeMillis();
        detector.onTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 400, 400));
        // The pointer index 1 is encoded in the action bits, telling the detector that the second
        // finger went down.
        detector.onTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400, 700));
        // The first move starts the gesture at a span of 600, the second widens it to 900.
        detector.onTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 250, 850));
        detector.onTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 100, 1000));
        // The span grows from 600 to 900, so the scale factor is 900 / 600 = 1.5, applied to the
        // initial scale of 1.
        assertEquals(1.5f, image.getScaleX(), 0.001f);
        assertEquals(1.5f, image.getScaleY(), 0.001f);
    }

    @Test
    public void zoomButtonsZoomInAndOut() {
        ZoomButtonsController buttons = new ZoomButtonsController(new View(context));
        buttons.setOnZoomListener(new OnlineImageZoomButtonListener(zoom));
        // Each zoom-in click multiplies the current scale by 1.5.
        shadowOf(buttons).simulateZoomInButtonClick();
        assertEquals(1.5f, image.getScaleX(), 0.001f);
        shadowOf(buttons).simulateZoomInButtonClick();
        // The factors compound: 1.5 × 1.5 = 2.25, not 1 + 0.5 + 0.5.
        assertEquals(2.25f, image.getScaleX(), 0.001f);
        // out undoes one in
        shadowOf(buttons).simulateZoomOutButtonClick();
        assertEquals(1.5f, image.getScaleX(), 0.001f);
        // Both axes are scaled together, so Y follows X through every click.
        assertEquals(1.5f, image.getScaleY(), 0.001f);
    }
}
