/*
 * Request header with six string fields (id, name, ico, week, time, modelInfo) on top of
 * HttpHeaderAccess. The constructor stores them through the setters in its parameter order. Each
 * getter returns its field passed through MyAES.encrypt, while the setters keep plain text, so
 * encryption happens on each read rather than once.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class UpdAirModelHead extends HttpHeaderAccess {
    private String id;
    private String name;
    private String ico;
    private String week;
    private String time;
    private String modelInfo;

    public UpdAirModelHead(Context context, String id, String name, String ico, String week, String time, String modelInfo) {
        super(context);
        setId(id);
        setName(name);
        setIco(ico);
        setWeek(week);
        setTime(time);
        setModelInfo(modelInfo);
    }

    /**
     * All six getters follow this pattern: they encrypt on read and cache nothing.
     */
    public String getId() {
        return MyAES.encrypt(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIco() {
        return MyAES.encrypt(ico);
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public String getWeek() {
        return MyAES.encrypt(week);
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTime() {
        return MyAES.encrypt(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getModelInfo() {
        return MyAES.encrypt(modelInfo);
    }

    public void setModelInfo(String modelInfo) {
        this.modelInfo = modelInfo;
    }
}
