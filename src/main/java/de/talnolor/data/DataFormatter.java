package de.talnolor.data;

import android.content.Context;
import android.os.Build;

/**
 * Formats the app's data for display.
 */
public final class DataFormatter {
    private DataFormatter() {
    }

    /**
     * The footer of the info pages.
     */
    public static final class FooterFormatter {
        private FooterFormatter() {
        }

        /**
         * @return the system that the app runs on, for support requests
         */
        public static String buildFooter(Context context) {
            return "Android " + Build.VERSION.RELEASE + ", " + Build.MANUFACTURER + " " + Build.MODEL;
        }
    }
}
