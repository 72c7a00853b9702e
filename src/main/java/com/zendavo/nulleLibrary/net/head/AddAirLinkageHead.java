/*
 * Holds six string values for a header object derived from HttpHeaderAccess, keeping each one
 * exactly as it was passed in. Each getter returns MyAES.encrypt applied to its field, so
 * encryption runs again on every read instead of being cached. The constructor hands the Context
 * to HttpHeaderAccess first and then fills each field through its setter.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class AddAirLinkageHead extends HttpHeaderAccess {

    public String getAirDeviceCode() {
        // Because encryption happens on read, calling this getter twice runs MyAES.encrypt twice
        // on the same stored value, and a later setAirDeviceCode changes what the next call
        // returns.
        return MyAES.encrypt(airDeviceCode);
    }

    public void setAirDeviceCode(String airDeviceCode) {
        this.airDeviceCode = airDeviceCode;
    }

    private String airDeviceCode;

    public String getAirHostCode() {
        return MyAES.encrypt(airHostCode);
    }

    public void setAirHostCode(String airHostCode) {
        this.airHostCode = airHostCode;
    }

    private String airHostCode;

    public String getAirRoad() {
        return MyAES.encrypt(airRoad);
    }

    public void setAirRoad(String airRoad) {
        this.airRoad = airRoad;
    }

    private String airRoad;

    public String getAirParamKey() {
        return MyAES.encrypt(airParamKey);
    }

    public void setAirParamKey(String airParamKey) {
        this.airParamKey = airParamKey;
    }

    private String airParamKey;

    public String getAirCondition() {
        return MyAES.encrypt(airCondition);
    }

    public void setAirCondition(String airCondition) {
        this.airCondition = airCondition;
    }

    private String airCondition;

    public String getAirParamValue() {
        return MyAES.encrypt(airParamValue);
    }

    public void setAirParamValue(String airParamValue) {
        this.airParamValue = airParamValue;
    }

    private String airParamValue;

    /**
     * All six parameters are Strings, so a call that swaps two of them still compiles and stores
     * each value under the wrong field; callers must keep this exact order.
     */
    public AddAirLinkageHead(Context context, String airDeviceCode, String airHostCode, String airRoad, String airParamKey, String airCondition, String airParamValue) {
        super(context);
        setAirDeviceCode(airDeviceCode);
        setAirHostCode(airHostCode);
        setAirRoad(airRoad);
        setAirParamKey(airParamKey);
        setAirCondition(airCondition);
        setAirParamValue(airParamValue);
    }
}
