package com.zendavo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {
    /**
     * "yyyy-M-d" (one-based month, no padding) to a Calendar at the start of that day; null if the
     * text is no such date.
     */
    public static Calendar strDateToCalendar(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.getDefault()).parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * True when the day is today or later, false for a past day (or none).
     */
    public static boolean getRationalTime(Calendar day) {
        if (day == null) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return !day.before(today);
    }
}
