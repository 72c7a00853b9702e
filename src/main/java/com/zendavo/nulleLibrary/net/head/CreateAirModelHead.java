/*
 * Holds six string values (family_id, name, ico, week, time and modelInfo) for a header object
 * derived from HttpHeaderAccess. The constructor passes the Context up, then stores each argument
 * unchanged through its setter. Each getter returns MyAES.encrypt of its field, so encryption
 * happens once per read.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class CreateAirModelHead extends HttpHeaderAccess {

    public String getFamily_id() {
        return MyAES.encrypt(family_id);
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    private String family_id;

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getIco() {
        return MyAES.encrypt(ico);
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    private String ico;

    public String getWeek() {
        return MyAES.encrypt(week);
    }

    public void setWeek(String week) {
        this.week = week;
    }

    private String week;

    public String getTime() {
        return MyAES.encrypt(time);
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String time;

    public String getModelInfo() {
        // modelInfo is handled as one opaque String: nothing here parses or checks it before it is
        // encrypted on read.
        return MyAES.encrypt(modelInfo);
    }

    public void setModelInfo(String modelInfo) {
        this.modelInfo = modelInfo;
    }

    private String modelInfo;

    public CreateAirModelHead(Context context, String family_id, String name, String ico, String week, String time, String modelInfo) {
        super(context);
        setFamily_id(family_id);
        setName(name);
        setIco(ico);
        setWeek(week);
        setTime(time);
        setModelInfo(modelInfo);
    }
}
