/*
 * Holds the options the calendar views read: which month view and day view classes to instantiate,
 * the first and last month to show, and whether days can be selected and how many at once.
 * VerCalenderView builds its month range from the two dates, and the grid adapter in MonthView
 * reads the two flags on each click.
 */
package com.zendavo.utils.CalendarView;

import android.view.View;

import com.zendavo.utils.CalendarView.lis.DayView;

import java.util.Date;

/**
 * the config of this library
 */
public class Config {
    /**
     * Instantiated by reflection through a constructor taking Context and Config, so a subclass
     * must declare a public one.
     */
    private Class<? extends MonthView> monthViewClass = MonthView.class;
    /**
     * Created with newInstance, so the class needs an accessible no-argument constructor.
     */
    private Class<? extends DayView<? extends View>> dayViewClass = SimpleDayView.class;
    /**
     * Only the year and month of the start and end dates are used to count the months shown; the
     * day is ignored.
     */
    private Date startDate = new SimpleDate(1970, 0, 1);
    private Date endDate = new SimpleDate(2050, 11, 31);
    private boolean checkAble = true; //day are checkable or not
    private boolean mutilCheck = false; //is are day select more than one

    public Config(Class<? extends MonthView> mClass, Class<? extends DayView<? extends View>> dayViewClass, Date start, Date end) {
        this.monthViewClass = mClass;
        this.dayViewClass = dayViewClass;
        this.startDate = start;
        this.endDate = end;
    }

    public Config() {
        super();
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
