package de.talnolor.utils;

/**
 * The forms in which {@link DateFormatUtils#formatDate} writes a date.
 */
public enum DateFormatType {
    /**
     * For screen readers: weekday and month in words.
     */
    DESCRIPTION
}
