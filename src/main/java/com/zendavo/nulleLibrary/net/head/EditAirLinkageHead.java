/*
 * Carries the six values of an air-linkage edit request on top of the signed access header from
 * HttpHeaderAccess. The constructor stores each argument in plain form through its setter. Every
 * getter returns its field passed through MyAES.encrypt at the moment it is called, so a setter
 * call after construction changes what the next getter returns.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class EditAirLinkageHead extends HttpHeaderAccess {

    private String airId; //联动ID
    private String airHostCode; //网关
    private String airRoad; //路数
    private String airParamKey; //参数key
    private String airCondition;  //条件
    private String airParamValue; //参数值

    /**
     * @param airId         联动ID
     * @param airHostCode   网关
     * @param airRoad       路数
     * @param airParamKey   参数key
     * @param airCondition  条件
     * @param airParamValue 参数值
     */
    public EditAirLinkageHead(Context context, String airId, String airHostCode, String airRoad, String airParamKey, String airCondition, String airParamValue) {
        // Must run before the setters, because the parent constructor fills in the nonce,
        // timestamp, stored user code and access token that getSign uses.
        super(context);
        setAirId(airId);
        setAirHostCode(airHostCode);
        setAirRoad(airRoad);
        setAirParamKey(airParamKey);
        setAirCondition(airCondition);
        setAirParamValue(airParamValue);
    }

    /**
     * Each getter encrypts on every call and caches nothing, so the fields themselves always hold
     * the plain values.
     */
    public String getAirId() {
        return MyAES.encrypt(airId);
    }

    public void setAirId(String airId) {
        this.airId = airId;
    }

    public String getAirHostCode() {
        return MyAES.encrypt(airHostCode);
    }

    public void setAirHostCode(String airHostCode) {
        this.airHostCode = airHostCode;
    }

    public String getAirRoad() {
        return MyAES.encrypt(airRoad);
    }

    public void setAirRoad(String airRoad) {
        this.airRoad = airRoad;
    }

    public String getAirParamKey() {
        return MyAES.encrypt(airParamKey);
    }

    public void setAirParamKey(String airParamKey) {
        this.airParamKey = airParamKey;
    }

    public String getAirCondition() {
        return MyAES.encrypt(airCondition);
    }

    public void setAirCondition(String airCondition) {
        this.airCondition = airCondition;
    }

    public String getAirParamValue() {
        return MyAES.encrypt(airParamValue);
    }

    public void setAirParamValue(String airParamValue) {
        this.airParamValue = airParamValue;
    }
}
