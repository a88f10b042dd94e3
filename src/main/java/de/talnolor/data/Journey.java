package de.talnolor.data;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * The date and time of a journey request, in the device's time zone.
 */
public class Journey {

    private final Calendar calendar;

    /**
     * Creates a journey at the current date and time.
     */
    public Journey() {
        calendar = Calendar.getInstance();
    }

    /**
     * Creates a copy; changes to either leave the other as it is.
     */
    public Journey(Journey other) {
        calendar = (Calendar) other.calendar.clone();
    }

    /**
     * Sets a field of {@link Calendar}; a value past the field's range carries over into the next
     * field, so a minute of 75 is 15 minutes past the next hour.
     */
    public Journey set(int calendarField, int value) {
        calendar.set(calendarField, value);
        return this;
    }

    public int get(int calendarField) {
        return calendar.get(calendarField);
    }

    public long getTimeMillis() {
        return calendar.getTimeInMillis();
    }

    public Journey setTimeMillis(long millis) {
        calendar.setTimeInMillis(millis);
        return this;
    }

    /**
     * @return the number of the day in the device's time zone, counted from 1 January 1970, so that
     * the difference of two journeys' days is the number of days between them
     */
    public int getDay() {
        long localMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET)
                + calendar.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(localMillis, TimeUnit.DAYS.toMillis(1));
    }
}
