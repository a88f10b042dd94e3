package de.talnolor.ui.view.perl;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import de.talnolor.app.AppContext;
import de.talnolor.app.ColorMode;
import de.talnolor.common.R$color;
import de.talnolor.common.R$styleable;
import de.talnolor.data.TalnolorDataTypes$IVGisType;
import de.talnolor.data.Section;

/**
 * Abstract base for the "perl" views: it holds the perl type, normal and expired colors, a
 * progress range with a center value, and a walk-ends flag that subclasses draw from. The
 * constructor reads theme attributes, then app configuration flags, then reapplies the colors,
 * which invokes the subclass color hooks while the subclass is still being constructed. Each
 * setter stores the value, calls an overridable hook synchronously and posts a runnable to the
 * view's message queue. onMeasure sizes the view from the suggested minimums subclasses provide,
 * and perlTypeFor maps a Section to a line or walk type.
 */
public abstract class BasePerlView extends View {
    /** All perls use the default color */
    protected final boolean singleColor;
    /**
     * Both values come from app configuration, with fixed defaults when the view runs in a layout
     * editor preview.
     */
    protected final boolean reverseColoring;
    protected final boolean walkDotted;
    /** Default perl color, used for all perls in single color mode */
    protected final int defaultColor;

    /** the type of the perl: line, stop etc. */
    protected PerlType perlType = PerlType.LINE;
    /** the perls color (if displayed within a line) */
    protected int normalColor;
    /** the perls color (if displayed within an expired section) */
    protected int expiredColor;

    /** minimum progress */
    protected int minProgress = 0;
    /** maximum progress */
    protected int maxProgress = 100;
    /** progress value at the vertical center of the view */
    protected int centerProgress = 50;
    /** the amount of progress */
    protected int progress = 0;

    /**
     * True if walk paths should be drawn at the ends of this perl.
     */
    protected boolean showWalkEnds;

    public BasePerlView(Context context) {
        this(context, null, 0);
    }

    public BasePerlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BasePerlView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read first so perlType, normalColor and expiredColor hold themed values
        // before they are reapplied below.
        readAttributes(attrs);

        if (!isInEditMode()) {
            singleColor = AppContext.getInstance().getColorMode() == ColorMode.SINGLECOLOR;
            reverseColoring = AppContext.getInstance().getBoolean("PERL_REVERSE_COLORING", false);
            walkDotted = AppContext.getInstance().getBoolean("PERL_WALK_DOTTED", true);
        } else {
            singleColor = false;
            reverseColoring = false;
            walkDotted = true;
        }

        // defaultColor and singleColor must be assigned before setPerlColorNormal, which reads
        // both; these two calls also run the subclass hooks before any subclass field initializer
        // has executed.
        defaultColor = ContextCompat.getColor(context, R$color.haf_perl_default);
        setPerlColorNormal(normalColor);
        setPerlColorExpired(expiredColor);

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));
    }

    private void readAttributes(AttributeSet attrs) {
        final Context ctx = getContext();
        final TypedArray attributes = ctx.getTheme().obtainStyledAttributes(
                attrs, R$styleable.PerlView, 0, 0);
        try {
            // Without a perlType attribute the current value, LINE, is kept.
            perlType = PerlType.fromValue(attributes.getInteger(R$styleable.PerlView_perlType,
                    perlType.getValue()));
            normalColor = attributes.getColor(R$styleable.PerlView_perlColorNormal,
                    ContextCompat.getColor(getContext(), R$color.haf_perl_default));
            expiredColor = attributes.getColor(R$styleable.PerlView_perlColorExpired,
                    ContextCompat.getColor(getContext(), R$color.haf_perl_replacement));
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Subclasses override this; the base perl has no start offset.
     */
    protected int getStartOffset() {
        return 0;
    }

    public final void setPerlType(PerlType type) {
        perlType = type;
        // The hook runs immediately on the calling thread; the posted runnable runs later on the
        // view's UI thread.
        onPerlTypeChanged();
        post(new PerlTypeRunnable(this));
    }

    protected void onPerlTypeChanged() {
    }

    public final void setPerlColorNormal(int color) {
        // In single-color mode the passed color is ignored, so every perl gets defaultColor.
        normalColor = singleColor ? defaultColor : color;
        onColorNormalChanged();
        post(new ColorNormalRunnable(this));
    }

    protected void onColorNormalChanged() {
    }

    public final void setPerlColorExpired(int color) {
        // Unlike the normal color, the expired color is kept even in single-color mode.
        this.expiredColor = color;
        onColorExpiredChanged();
        post(new ColorExpiredRunnable(this));
    }

    protected void onColorExpiredChanged() {
    }

    /**
     * set the minimum progress
     *
     * @param minProgress minimum progress value
     */
    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
    }

    /**
     * set the maximum progress
     *
     * @param maxProgress maximum progress value
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * get the center progress value, by default 50
     *
     * @return center progress value
     */
    public int getCenterProgress() {
        return centerProgress;
    }

    /**
     * set the center progress, this is the progress value at the vertical center of the perl
     *
     * @param centerProgress center progress value
     */
    public void setCenterProgress(int centerProgress) {
        this.centerProgress = centerProgress;
    }

    public final void setProgress(int newProgress) {
        // Setting the same progress again posts nothing.
        if (progress != newProgress) {
            progress = newProgress;
            post(new ProgressRunnable(this));
        }
    }

    public final void setWalkEnds(boolean showWalkEnds, int color) {
        this.showWalkEnds = showWalkEnds;
        // The end color follows the same single-color rule as the normal color.
        applyEndColor(singleColor ? defaultColor : color);
        post(new WalkRunnable(this));
    }

    protected void applyEndColor(int color) {
        /* meant to be overwritten */
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int minW = getSuggestedMinimumWidth();
        final int minH = getSuggestedMinimumHeight();
        final int wMode = MeasureSpec.getMode(widthMeasureSpec);
        final int sWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int hMode = MeasureSpec.getMode(heightMeasureSpec);
        final int sHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        switch (wMode) {
            case MeasureSpec.AT_MOST:
                width = Math.min(minW, sWidth);
                break;
            case MeasureSpec.EXACTLY:
                width = sWidth;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                width = minW;
                break;
        }

        switch (hMode) {
            case MeasureSpec.AT_MOST:
                height = Math.min(minH, sHeight);
                break;
            case MeasureSpec.EXACTLY:
                height = sHeight;
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                height = minH;
                break;
        }

        setMeasuredDimension(width, height);
    }

    public static PerlType perlTypeFor(Section section) {
        // A null section falls back to a plain line.
        if (section == null) {
            return PerlType.LINE;
        }
        final TalnolorDataTypes$IVGisType sectionType = section.getGisType();
        // WALK and TRANSFER sections become WALK only while the PERL_WALK_DOTTED flag is on
        // (default true); otherwise they are drawn as LINE. The flag is read from AppContext
        // directly because this method is static.
        return (sectionType == TalnolorDataTypes$IVGisType.WALK || sectionType == TalnolorDataTypes$IVGisType.TRANSFER)
                && AppContext.getInstance().getBoolean("PERL_WALK_DOTTED", true) ? PerlType.WALK : PerlType.LINE;
    }
}
