/*
 * Shows one product's line status as a vertical row: init inflates the layout, reads whether the
 * product icon is enabled and looks up the child views. Then setProduct, or attaching to a window,
 * posts a ProductUpdater to the UI thread. The package-private helpers derive texts and colors
 * from the product's line info, falling back to the unknown string and color resources when that
 * info is missing. The helpers read the product field directly, so a product must be set before
 * any of them is called.
 */
package de.talnolor.ui.location.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.eurail.R;
import de.talnolor.common.R$styleable;
import de.talnolor.data.LineStatus;
import de.talnolor.data.product.Product;
import de.talnolor.ui.view.ProductSignetView;
import de.talnolor.utils.AppUtils;
import de.talnolor.utils.ViewUtils;

public class LineStatusLineView extends LinearLayout {

    ProductSignetView signetView;
    TextView percentageView;
    TextView himCountView;
    Product product;

    /**
     * Defaults to true and is only overridden from XML attributes; when false, both the product
     * icon and the bottom divider are hidden.
     */
    boolean iconEnabled = true;
    ImageView productIcon;
    private ImageView nextIcon;

    public LineStatusLineView(Context context) {
        super(context);
        init(context, null);
    }

    public LineStatusLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LineStatusLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.haf_view_line_status_line, this, true);

        if (attrs != null) {
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(attrs, R$styleable.LineStatusLineView, 0, 0);
            try {
                // Index 0 is the first attribute of the LineStatusLineView styleable; if the
                // attribute is absent, the icon stays enabled.
                iconEnabled = styledAttributes.getBoolean(0, true);
            } finally {
                styledAttributes.recycle();
            }
        }

        signetView = (ProductSignetView) findViewById(R.id.text_line_status_name);
        percentageView = (TextView) findViewById(R.id.text_line_status_percentage);
        himCountView = (TextView) findViewById(R.id.text_line_status_himcount);
        nextIcon = (ImageView) findViewById(R.id.image_line_next);
        productIcon = (ImageView) findViewById(R.id.image_location_product);
        if (productIcon != null) {
            // INVISIBLE rather than GONE, so the hidden icon still takes up its space in the
            // layout.
            productIcon.setVisibility(iconEnabled? VISIBLE : INVISIBLE);
        }

        // Setup divider
        boolean dividerEnabled = iconEnabled && context.getResources().getBoolean(R.bool.haf_dividers_enabled);
        // The divider needs both iconEnabled and the haf_dividers_enabled resource to be true;
        // e.g. iconEnabled false hides it even when the resource is true.
        View bottomDivider = findViewById(R.id.divider_bottom);
        ViewUtils.setVisible(bottomDivider, dividerEnabled);
    }

    private void updateStatus() {
        // Nothing is posted while product is null, so attaching before setProduct does no work;
        // setProduct posts the update later.
        if (product != null) {
            AppUtils.runOnUiThread(new ProductUpdater(this));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Posts the update again on each attach, so a product set earlier is shown again when the
        // view returns to a window.
        updateStatus();

        super.onAttachedToWindow();
    }

    final boolean hasPrimaryText() {
        // True only when line info, its status and the status text all exist and the text is not
        // empty; product itself must be non-null.
        return product.getLineInfo() != null && product.getLineInfo().getStatus() != null && product.getLineInfo().getStatus().getText() != null &&
                !product.getLineInfo().getStatus().getText().isEmpty();
    }

    final boolean hasSecondaryText() {
        return product.getLineInfo() != null && product.getLineInfo().getPercentage() != null && product.getLineInfo().getPercentage().getText() != null &&
                !product.getLineInfo().getPercentage().getText().isEmpty();
    }

    final String getPercentageText() {
        String text = getContext().getString(R.string.haf_location_line_percentage_unknown);

        // Keeps the unknown string when line info or percentage is missing, or when the percentage
        // text is null or empty.
        if (product.getLineInfo() != null && product.getLineInfo().getPercentage() != null) {
            LineStatus percentage = product.getLineInfo().getPercentage();
            if (percentage.getText() != null && !percentage.getText().isEmpty()) {
                text = percentage.getText();
            }
        }

        return text;
    }

    final int getPercentageColor() {
        int color = ContextCompat.getColor(getContext(), R.color.haf_line_status_percentage_unknown);

        if (product.getLineInfo() != null && product.getLineInfo().getPercentage() != null) {
            LineStatus percentage = product.getLineInfo().getPercentage();
            // Unlike getPercentageText, an existing percentage always supplies its color here,
            // even when its text is empty.
            color = percentage.getColor();
        }

        return color;
    }

    final int getSecondaryColor() {
        int color = ContextCompat.getColor(getContext(), R.color.haf_line_status_percentage_unknown);

        if (product.getLineInfo() != null && product.getLineInfo().getPercentage() != null) {
            LineStatus percentage = product.getLineInfo().getPercentage();
            // Uses the percentage's secondary color whenever a percentage exists, whatever its
            // text.
            color = percentage.getSecondaryColor();
        }

        return color;
    }

    public void setProduct(Product product) {
        this.product = product;
        updateStatus();
    }

    public void setNextIconVisibility(int visibility) {
        if (nextIcon != null) {
            nextIcon.setVisibility(visibility);
        }
    }

}
