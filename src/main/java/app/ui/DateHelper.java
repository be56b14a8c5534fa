/*
 * Turns epoch-millisecond times into day, time and short-day strings in the device's locale and
 * time zone, and does calendar-day arithmetic on Date values. daysBetween and getRangeStart cut
 * both times to local midnight first, so the hour within a day never changes their results.
 */
package app.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. formatDate is day-granular, so equal strings mean the same calendar day.
 */
public class DateHelper {
    /** Days in the longest usage window, today included. */
    private static final int RANGE_DAYS = 28;

    public static String formatDate(long time) {
        // A new formatter per call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(time));
    }

    public static String formatTime(long time) {
        // hh is the 12-hour clock with the a marker, so 14:05 prints as 02:05 PM in an English
        // locale.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(new Date(time));
    }

    /** A short label for a chart day, e.g. "05 Mar". */
    public static String formatDayLabel(long time) {
        return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(new Date(time));
    }

    public static Date toDate(long time) {
        return new Date(time);
    }

    public static Date nextDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds a calendar day and keeps the local clock time, so across a daylight-saving change
        // the step is 23 or 25 hours.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.getTime();
    }

    /** Whole calendar days from the first date's day to the second's. */
    public static int daysBetween(Date from, Date to) {
        Calendar start = startOfDay(from);
        Calendar end = startOfDay(to);
        int days = 0;
        // Steps one calendar day at a time: day 1 to day 4 of a month gives 3, the reverse gives
        // -3, the same day gives 0.
        if (start.before(end)) {
            while (start.before(end)) {
                start.add(Calendar.DAY_OF_YEAR, 1);
                days++;
            }
        } else {
            while (end.before(start)) {
                end.add(Calendar.DAY_OF_YEAR, 1);
                days--;
            }
        }
        return days;
    }

    /** Midnight of the first day of the 28-day window that ends on the given day. */
    public static Date getRangeStart(Date date) {
        Calendar calendar = startOfDay(date);
        // RANGE_DAYS - 1 is 27 days back, so a window ending on day 28 of a month starts at
        // midnight of day 1.
        calendar.add(Calendar.DAY_OF_YEAR, -(RANGE_DAYS - 1));
        return calendar.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // HOUR_OF_DAY, not HOUR, so afternoon times also reset to 0.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
