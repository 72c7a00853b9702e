package com.zendavo.utils.CalendarView;

import java.util.Date;
import java.util.List;

/**
 * A day of the calendar. Months are zero-based as in Calendar; getYear() is the full year and
 * getDay() the day of the month (not Date's meanings). Two dates are equal when year, month and
 * day are, whatever their tags, so a tag set on (y, m, d) finds the grid cell of that day.
 */
public class SimpleDate extends Date {
    private final int year;
    private final int month;
    private final int day;
    private int dayOfWeek;
    private boolean currentMonth;
    private List<Object> tags;

    public SimpleDate(int year, int month, int day) {
        super(year - 1900, month, day);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public SimpleDate(int year, int month, int day, int dayOfWeek, boolean isCurrentMonth) {
        this(year, month, day);
        this.dayOfWeek = dayOfWeek;
        this.currentMonth = isCurrentMonth;
    }

    @Override
    public int getYear() {
        return year;
    }

    @Override
    public int getMonth() {
        return month;
    }

    @Override
    public int getDay() {
        return day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public List<Object> getTags() {
        return tags;
    }

    public void setTags(List<Object> tags) {
        this.tags = tags;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SimpleDate)) {
            return false;
        }
        SimpleDate other = (SimpleDate) o;
        return year == other.year && month == other.month && day == other.day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 31 + day;
    }

    @Override
    public String toString() {
        return year + "-" + (month + 1) + "-" + day + (tags == null ? "" : " " + tags);
    }
}
