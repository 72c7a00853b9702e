/*
 * Holds calendar settings that other classes read: which MonthView and DayView classes to build by
 * reflection, the first and last dates that bound the list of months, whether cells can be
 * selected, and whether more than one can be selected at a time. The defaults match
 * VerCalenderView.DEFAULT_CONFIG, and single selection is on.
 */
package com.zendavo.planlibrary.utils.CalendarView;

import android.view.View;

import com.zendavo.planlibrary.utils.CalendarView.lis.DayView;

import java.util.Date;

public class Config {

    /**
     * MyAdapter looks up a public constructor taking Context and Config on this class.
     */
    private Class<? extends MonthView> monthViewClass = MonthView.class;
    /**
     * MonthView.perCreateDayView builds this class through its no-argument constructor, so any
     * class set here needs one.
     */
    private Class<? extends DayView<? extends View>> dayViewClass = SimpleDayView.class;
    private Date startDate = new SimpleDate(1970, 0, 1);
    private Date endDate = new SimpleDate(2050, 11, 31);
    /**
     * CalendarAdapter reads this on every cell click; when it is false, clicks only notify the
     * click listener.
     */
    private boolean checkAble = true; //是否能选择
    private boolean mutilCheck = false;//是否能选择多个

    public Config() {

    }

    /**
     * Leaves checkAble and mutilCheck at their defaults, so single selection stays enabled.
     */
    public Config(Class<? extends MonthView> monthViewClass, Class<? extends DayView<? extends View>> dayViewClass, Date startDate, Date endDate) {
        this.monthViewClass = monthViewClass;
        this.dayViewClass = dayViewClass;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public boolean isCheckAble() {
        return checkAble;
    }

    public void setCheckAble(boolean checkAble) {
        this.checkAble = checkAble;
    }

    public boolean isMutilCheck() {
        return mutilCheck;
    }

    public void setMutilCheck(boolean mutilCheck) {
        this.mutilCheck = mutilCheck;
    }

    public Class<? extends DayView<? extends View>> getDayViewClass() {
        return dayViewClass;
    }

    public void setDayViewClass(Class<? extends DayView<? extends View>> dayViewClass) {
        this.dayViewClass = dayViewClass;
    }

    public Class<? extends MonthView> getMonthViewClass() {
        return monthViewClass;
    }

    public void setMonthViewClass(Class<? extends MonthView> monthViewClass) {
        this.monthViewClass = monthViewClass;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
