package de.talnolor.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import de.talnolor.data.Journey;

/**
 * Writes the date of a {@link Journey} in the language of the app's resources.
 */
public final class DateFormatUtils {

    private DateFormatUtils() {
    }

    /**
     * @return weekday, day and month in short form, such as "Tue, 3 Jun"
     */
    public static String formatShortDate(Context context, Journey date) {
        return format(context, date, "EEEdMMM");
    }

    /**
     * @param abbreviated {@code true} for the short names of weekday and month
     * @param type        the form of the text; {@link DateFormatType#DESCRIPTION} includes the year
     */
    public static String formatDate(Context context, Journey date, boolean abbreviated, DateFormatType type) {
        return format(context, date, abbreviated ? "EEEdMMMyyyy" : "EEEEdMMMMyyyy");
    }

    private static String format(Context context, Journey date, String skeleton) {
        Locale locale = context.getResources().getConfiguration().locale;
        return new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
                .format(new Date(date.getTimeMillis()));
    }
}
