/*
 * Once built, a scene is read-only: values come in only through the two constructors and go out
 * through getters, with no setters.
 */
package com.zendavo.nulleLibrary.packageParse;

import java.util.List;

/**
 * 情景模式: index (gateway slot, left 0 when adding), icon, name, week ("1,0,1,..." seven flags,
 * Sunday first), hour and minutes (decimal strings) and the actions.
 */
public class ScenceModel {
    private int index;
    private int icon;
    private String name;
    private String week;
    private String hour;
    private String minutes;
    private List<ModelDevice> list;

    public ScenceModel(int icon, String name, String week, String hour, String minutes, List<ModelDevice> list) {
        this.icon = icon;
        this.name = name;
        this.week = week;
        this.hour = hour;
        this.minutes = minutes;
        // The list is stored by reference, so later changes to the caller's list also change the
        // scene's actions.
        this.list = list;
    }

    /**
     * Delegates to the six-argument form, then sets index. Through the other constructor, index
     * stays at the int default 0.
     */
    public ScenceModel(int index, int icon, String name, String week, String hour, String minutes, List<ModelDevice> list) {
        this(icon, name, week, hour, minutes, list);
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getWeek() {
        return week;
    }

    public String getHour() {
        return hour;
    }

    public String getMinutes() {
        return minutes;
    }

    public List<ModelDevice> getList() {
        return list;
    }
}
