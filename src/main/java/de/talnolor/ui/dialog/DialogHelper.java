/*
 * Gives an AlertDialog builder a custom title view, bold and centred with equal padding on every
 * side, and creates the dialog from that builder.
 */
package de.talnolor.ui.dialog;

import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Builds the app's styled dialogs: a bold, centred title.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static AlertDialog createDialog(AlertDialog.Builder builder, int titleRes) {
        TextView title = new TextView(builder.getContext());
        title.setText(titleRes);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels with the display density: at density 2.0 the padding is 32 px,
        // and the cast drops any fraction.
        int padding = (int) (16 * builder.getContext().getResources().getDisplayMetrics().density);
        title.setPadding(padding, padding, padding, padding);
        return builder.setCustomTitle(title).create();
    }
}
