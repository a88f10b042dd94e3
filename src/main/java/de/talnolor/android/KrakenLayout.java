package de.talnolor.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * The entry-point view of the AR screen: an AbsoluteLayout that draws a line from each entry
 * point to its centre, where the selected station is shown, below its children.
 */
public class KrakenLayout extends AbsoluteLayout {
    private final Point center = new Point();
    private final Paint paint = new Paint();
    private float[] lines = new float[0];

    public KrakenLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setAntiAlias(true);
    }

    public void setCenter(int x, int y) {
        center.set(x, y);
    }

    public Point getCenter() {
        return center;
    }

    /**
     * @param lines four values a line: start x, start y, end x, end y
     */
    public void setLines(float[] lines) {
        this.lines = lines;
        invalidate();
    }

    public void clearLines() {
        setLines(new float[0]);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.drawLines(lines, paint);
        super.dispatchDraw(canvas);
    }
}
