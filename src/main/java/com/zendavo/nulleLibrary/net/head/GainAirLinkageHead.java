/*
 * Signed access header for fetching the air-linkage data of one device. The device code is stored
 * in plain form, and each call to getAirDeviceCode passes it through MyAES.encrypt.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class GainAirLinkageHead extends HttpHeaderAccess {

    private String airDeviceCode;

    public GainAirLinkageHead(Context context, String airDeviceCode) {
        super(context);
        setAirDeviceCode(airDeviceCode);
    }

    public String getAirDeviceCode() {
        return MyAES.encrypt(airDeviceCode);
    }

    public void setAirDeviceCode(String airDeviceCode) {
        this.airDeviceCode = airDeviceCode;
    }
}
