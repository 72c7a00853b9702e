/*
 * Holds infraredCode, type1, name, brand and teleController for a header object derived from
 * HttpHeaderAccess. Every field keeps the plain value from its setter, and every getter returns
 * MyAES.encrypt of that field, recomputed on each call.
 */
package com.zendavo.nulleLibrary.net.head;

import android.content.Context;

import com.zendavo.nulleLibrary.utils.MyAES;

public class CreateInfraredHead extends HttpHeaderAccess {

    public String getInfraredCode() {
        return MyAES.encrypt(infraredCode);
    }

    public void setInfraredCode(String infraredCode) {
        this.infraredCode = infraredCode;
    }

    private String infraredCode;

    public String getType1() {
        return MyAES.encrypt(type1);
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    private String type1;

    public String getName() {
        return MyAES.encrypt(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getBrand() {
        return MyAES.encrypt(brand);
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    private String brand;

    public String getTeleController() {
        return MyAES.encrypt(teleController);
    }

    public void setTeleController(String teleController) {
        this.teleController = teleController;
    }

    private String teleController;

    /**
     * All five parameters are Strings, in the order infraredCode, type1, name, brand,
     * teleController. A swapped call still compiles, so callers must keep this order.
     */
    public CreateInfraredHead(Context context, String infraredCode, String type1, String name, String brand, String teleController) {
        super(context);
        setInfraredCode(infraredCode);
        setType1(type1);
        setName(name);
        setBrand(brand);
        setTeleController(teleController);
    }
}
