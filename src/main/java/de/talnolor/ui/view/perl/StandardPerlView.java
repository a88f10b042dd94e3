package de.talnolor.ui.view.perl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;

import de.talnolor.app.AppContext;
import de.talnolor.common.R$dimen;
import de.talnolor.utils.AppUtils;

/**
 * Draws a standard perl into an offscreen ARGB bitmap and then copies it to the view. onMeasure
 * recreates the bitmap at the measured size and fixes the center point. onDraw clears the bitmap,
 * draws line halves, stop circles or walk dots according to perlType, and then tints the progress
 * region with the expired color. The color hooks inherited from BasePerlView create the paints
 * during the base constructor, and loadDimensions runs afterwards to set every size used for
 * drawing.
 */
public abstract class StandardPerlView extends BasePerlView {

    /**
     * linePaint and progressPaint have no initializer, so the paints created in the base
     * constructor survive; an initializer would reset them to null after super() returns.
     */
    private Paint linePaint;
    private Paint circlePaint;
    private Paint progressPaint;

    /**
     * The one Rect is reused by fillRect and drawProgress, so drawing allocates none.
     */
    private final Rect rect = new Rect();

    private int centerX;
    private int centerY;

    private int lineWidth;
    private int halfLineWidth;

    private int minorStopSize;
    private int minorStopRadius;
    /**
     * These initializers run only after the BasePerlView constructor returns; loadDimensions reads
     * them once they are set.
     */
    private boolean stopoverCircles = AppContext.getInstance().getBoolean("PERL_STOPOVER_CIRCLES", true);
    private boolean fillStopoverCircles = AppContext.getInstance().getBoolean("PERL_FILL_STOPOVER_CIRCLES", true);

    private int majorStopSize;
    private int majorStopRadius;

    private int walkDotDistance;
    private int walkDotRadius;
    private int walkDotStep;
    private Bitmap buffer;
    /**
     * Reused across measures on newer platforms; onMeasure binds it to each new buffer.
     */
    private Canvas bufferCanvas = new Canvas();

    public StandardPerlView(Context context) {
        this(context, null);
    }

    public StandardPerlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardPerlView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        loadDimensions();
    }

    private void loadDimensions() {
        final Resources resources = getResources();
        lineWidth = resources.getDimensionPixelSize(R$dimen.haf_perl_line_width);
        halfLineWidth = lineWidth / 2;

        minorStopSize = resources
                .getDimensionPixelSize(R$dimen.haf_perl_minor_stop_size);
        minorStopRadius = minorStopSize / 2;
        // A hollow circle is stroked with halfLineWidth, so its radius shrinks. Example: size 10
        // and lineWidth 4 give radius (10 - 2) / 2 = 4 instead of 5.
        if (stopoverCircles && !fillStopoverCircles) {
            // if the stopover circle is not filled, shrink its size by the
            // width of the stroke
            minorStopRadius = (minorStopSize - halfLineWidth) / 2;
        }

        majorStopSize = resources
                .getDimensionPixelSize(R$dimen.haf_perl_major_stop_size);
        majorStopRadius = majorStopSize / 2;

        final int dotSize = resources
                .getDimensionPixelSize(R$dimen.haf_perl_walk_dot_size);
        walkDotRadius = dotSize / 2;
        walkDotDistance = resources
                .getDimensionPixelSize(R$dimen.haf_perl_walk_dot_distance);
        // walkDotStep is the period of the dot pattern: for a dot size of 4 and a distance of 8 it
        // is 12.
        walkDotStep = walkDotDistance + dotSize;
    }

    @Override
    public void applyEndColor(int color) {
        // circlePaint is created only here; it is drawn with only while showWalkEnds is true, and
        // setWalkEnds sets that flag and calls this method together.
        if (circlePaint == null) {
            circlePaint = new Paint();
            circlePaint.setAntiAlias(true);
        }
        circlePaint.setColor(color);
    }

    /**
     * @see de.talnolor.ui.view.perl.BasePerlView#onColorNormalChanged()
     */
    @Override
    protected void onColorNormalChanged() {
        super.onColorNormalChanged();

        if (linePaint == null) {
            linePaint = new Paint();
            linePaint.setAntiAlias(true);
        }
        linePaint.setColor(normalColor);
    }

    /**
     * @see de.talnolor.ui.view.perl.BasePerlView#onColorExpiredChanged()
     */
    @Override
    protected void onColorExpiredChanged() {
        super.onColorExpiredChanged();

        if (progressPaint == null) {
            progressPaint = new Paint();
            progressPaint.setFilterBitmap(false);
            // With SRC_IN the expired color appears only where the buffer already holds pixels, so
            // it recolors the drawn perl and leaves transparent areas untouched.
            progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        }
        progressPaint.setColor(expiredColor);
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Example: stopover circles on with minor size 10 and major size 14 give a minimum height
        // of 14.
        final int minHeight = stopoverCircles ? minorStopSize : lineWidth * 2;
        return Math.max(super.getSuggestedMinimumHeight(),
                Math.max(majorStopSize, minHeight));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        final int minWidth = stopoverCircles ? minorStopSize : lineWidth * 3;
        return Math.max(super.getSuggestedMinimumWidth(),
                Math.max(majorStopSize * 2, minWidth));
    }

    @Override
    @SuppressLint("DrawAllocation")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Without a positive size, or with a height above this bound, no new buffer is made and
        // any previous one stays in place.
        if (getMeasuredHeight() == 0 || getMeasuredWidth() == 0 || getMeasuredHeight() > 16000000) {
            return;
        }
        if (buffer != null) {
            // Each accepted measure allocates a bitmap of the new size, so the old one is released
            // first.
            buffer.recycle();
        }
        buffer = Bitmap.createBitmap(getMeasuredWidth(),
                getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Below API level 17 a new canvas is created for the bitmap:
        if (AppUtils.getSdkVersion() < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            bufferCanvas = new Canvas(buffer);
        } else {
            // On newer platforms the same Canvas object is retargeted to the new bitmap.
            bufferCanvas.setBitmap(buffer);
        }
    }

    @Override
    protected int getStartOffset() {
        int offset = 0;
        if (perlType == PerlType.WALK || showWalkEnds) {
            // The empty loop steps offset to the smallest multiple of walkDotStep that is at least
            // the height. Example: height 50 and step 12 give 0, 12, 24, 36, 48, 60, so the offset
            // is 60.
            for (final int height = getMeasuredHeight(); offset < height; offset += walkDotStep) {
            }
        }
        return offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // No buffer exists for a zero size, so nothing can be drawn.
        if (getMeasuredWidth() == 0 || getMeasuredHeight() == 0) {
            return;
        }

        // Clear the buffer from its old contents:
        bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Draw the standard perl onto the buffer:
        final Canvas c = bufferCanvas;
        // Stop types draw both line halves and then their stop on top; WALK draws only dots over
        // the full height; LINE lets the two halves meet at the center.
        switch (perlType) {
            case END_WALK:
            case END:
            case CHANGE:
            case STOPOVER:
            case START:
            case START_WALK:
                drawLineStart(c);
                drawLineEnd(c);
                drawStops(c);
                break;
            case WALK:
                drawWalkLine(c, 0, getMeasuredHeight(), linePaint);
                break;
            case LINE:
            default:
                drawLineStart(c);
                drawLineEnd(c);
                break;
        }

        // Progress comes last so the tint covers everything drawn before it.
        drawProgress(c);

        // Apply the buffer to the view:
        canvas.drawBitmap(buffer, 0, 0, null);
    }

    /**
     * Draw a walk line between <code>start</code> and <code>end</code> within the views height, horizontally centered.
     *
     * @param canvas The canvas to draw on
     * @param start  The lines start in java coordinates (y=0 is top)
     * @param end    The lines end in java coordinates (y=0 is top)
     * @param paint  The paint to use
     */
    private void drawWalkLine(Canvas canvas, int start, int end, Paint paint) {
        if (walkDotted) {
            drawWalkDots(canvas, start, end, paint);
        } else {
            // Without dots the walk becomes a solid bar as wide as one dot.
            fillRect(canvas, start, end, centerX - walkDotRadius, centerX + walkDotRadius, paint);
        }
    }

    /**
     * Fill a rect on the canvas with the given coordinates. The coordinates may be negative to place it outside the visible canvas.
     *
     * @param canvas The canvas to draw on
     * @param ymin   The top coordinate in java coordinate (y=0 is top)
     * @param ymax   The bottom coordinate in java coordinate (y=0 is top)
     * @param xmin   The left coordinate in java coordinate (x=0 is left)
     * @param xmax   The right coordinate in java coordinate (x=0 is left)
     * @param paint  The paint to use
     */
    private void fillRect(Canvas canvas, int ymin, int ymax, int xmin, int xmax, Paint paint) {
        rect.set(xmin, ymin, xmax, ymax);
        canvas.drawRect(rect, paint);
    }

    private void drawWalkDots(Canvas canvas, int start, int end, Paint paint) {
        // The first dot center sits half a gap plus a radius below start, and a dot is drawn only
        // if its lower edge plus half a gap still fits before end. Example: start 0, distance 8,
        // radius 2, step 12 and end 36 give centers at 6, 18 and 30, since 30 + 2 + 4 = 36.
        float y = start + walkDotDistance / 2 + walkDotRadius;
        for (; y + walkDotRadius + walkDotDistance / 2 <= end; y += walkDotStep) {
            canvas.drawCircle(centerX, y, walkDotRadius, paint);
        }
    }

    private void drawLineStart(Canvas canvas) {
        // zone is the gap left above the center so the line ends at the edge of a stopover circle
        // instead of running through it.
        int zone;
        switch (perlType) {
            case LINE:
            case END:
            case CHANGE:
                zone = 0;
                break;
            case STOPOVER:
                zone = stopoverCircles ? minorStopRadius : 0;
                break;
            case END_WALK:
            case START:
                // END_WALK and START draw walk dots in the upper half instead of a line, and only
                // when walk ends are enabled; rounding up to a whole dot step lets the last dot
                // reach the center. WALK and START_WALK draw nothing here.
                if (showWalkEnds) {
                    drawWalkLine(canvas, 0, roundUpToDotStep(centerY), circlePaint);
                }
                return;
            default:
                return;
        }
        fillRect(canvas, 0, centerY - zone, centerX - halfLineWidth, centerX
                + halfLineWidth, linePaint);
    }

    private void drawLineEnd(Canvas canvas) {
        int zone;
        switch (perlType) {
            case LINE:
            case START:
            case CHANGE:
                zone = 0;
                break;
            case STOPOVER:
                zone = stopoverCircles ? minorStopRadius : 0;
                break;
            case START_WALK:
            case END:
                if (showWalkEnds) {
                    // Mirrors the start case: the walk segment is measured from the bottom and
                    // covers the rounded half height.
                    drawWalkLine(canvas, getMeasuredHeight()
                            - roundUpToDotStep(centerY), getMeasuredHeight(),
                            circlePaint);
                }
                return;
            default:
                return;
        }
        fillRect(canvas, centerY + zone, getMeasuredHeight(), centerX
                - halfLineWidth, centerX + halfLineWidth, linePaint);
    }

    /**
     * Round the given Y coordinate up to the next multiple of the dot step.
     *
     * @param y The Y coordinate in java coordinates (y=0 is top)
     * @return a y coordinate rounded up to the next full dot step.
     */
    private int roundUpToDotStep(int y) {
        final int remainder = y % walkDotStep;
        // Example: with a step of 12, y = 30 leaves remainder 6 and becomes 36; y = 24 stays 24.
        return remainder <= 0 ? y : y + walkDotStep - remainder;
    }

    private void drawStops(Canvas canvas) {
        switch (perlType) {
            case END_WALK:
            case END:
            case START_WALK:
            case START:
            case CHANGE:
                // Major stops are filled circles over the joined line halves.
                canvas.drawCircle(centerX, centerY, majorStopRadius, linePaint);
                break;
            case STOPOVER:
                if (stopoverCircles) {
                    if (!fillStopoverCircles) {
                        // The hollow variant strokes the shared linePaint, so the style is reset
                        // to FILL afterwards for the line drawing that follows.
                        linePaint.setStrokeWidth(halfLineWidth);
                        linePaint.setStyle(Paint.Style.STROKE);
                    }
                    canvas.drawCircle(centerX, centerY, minorStopRadius, linePaint);

                    // Set style back to fill
                    linePaint.setStyle(Paint.Style.FILL);

                } else {
                    // Without stopover circles, a lineWidth-sized square is drawn just right of
                    // the line at the center.
                    fillRect(canvas, centerY - halfLineWidth,
                            centerY - halfLineWidth + lineWidth,
                            centerX + halfLineWidth, centerX + halfLineWidth
                                    + lineWidth, linePaint);
                }
                break;
            default:
                break;
        }
    }

    private void drawProgress(Canvas canvas) {
        // Nothing is tinted when no progress region exists: at or below the minimum normally, or
        // at or above the maximum with reverse coloring.
        if (reverseColoring && progress >= maxProgress || !reverseColoring && progress <= minProgress) {
            return;
        }

        int relativeProgress;
        // The range from minimum to center maps onto the top half and the range from center to
        // maximum onto the bottom half. Example: 0, 50, 100 and height 200: progress 25 gives 200
        // * 25 / 100 = 50, and progress 75 gives 100 + 200 * 25 / 100 = 150.
        if (minProgress == maxProgress) {
            relativeProgress = canvas.getHeight();
        } else if (centerProgress <= minProgress) {
            // A center at or below the minimum leaves no upper range, so the mapping is linear
            // over the full height.
            relativeProgress = canvas.getHeight() * (progress - minProgress) / (maxProgress - minProgress);
        } else if (progress < centerProgress) {
            relativeProgress = canvas.getHeight() * (progress - minProgress) / ((centerProgress - minProgress) * 2);
        } else if (centerProgress == maxProgress) {
            // A center equal to the maximum, with progress at or past it, tints the full height.
            relativeProgress = canvas.getHeight();
        } else {
            relativeProgress = canvas.getHeight() / 2 + canvas.getHeight() * (progress - centerProgress) / ((maxProgress - centerProgress) * 2);
        }

        rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // Reverse coloring tints from the progress position down to the bottom; otherwise it tints
        // from the top down to that position.
        if (reverseColoring) {
            rect.top = relativeProgress;
        } else {
            rect.bottom = relativeProgress;
        }
        canvas.drawRect(rect, progressPaint);
    }
}
