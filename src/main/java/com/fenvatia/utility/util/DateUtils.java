package com.fenvatia.utility.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Utility for date
 */
public final class DateUtils {

    private static SimpleDateFormat newFormatter(String pattern) {
        // A new formatter per call avoids sharing one mutable SimpleDateFormat across threads.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * Formats the date.
     *
     * @param date date
     * @return date string
     */
    public static String formatDate(Date date) {
        // Always four-digit year, two-digit month and two-digit day separated by slashes,
        // zero-padded.
        return newFormatter("yyyy/MM/dd").format(date);
    }
}
