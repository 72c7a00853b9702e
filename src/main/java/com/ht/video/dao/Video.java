/*
 * Holds one camera entry in mutable fields, each with a getter and a setter and no checks, so
 * every field stays null until its setter runs. The online state is kept as a String.
 * setCameBitmap stores the given Bitmap reference as it is, so a Bitmap recycled elsewhere is
 * recycled here too.
 */
package com.ht.video.dao;

import android.graphics.Bitmap;

/**
 * One camera of the camera list: its uid, password, names, online state and last snapshot.
 */
public class Video {

    private String uid;
    private String password;
    private String vedioName;
    private String roonName;
    private String state;
    private String deviceName;
    /**
     * Null until a snapshot is set, so readers must check it before drawing.
     */
    private Bitmap cameBitmap;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVedioName() {
        return vedioName;
    }

    public void setVedioName(String vedioName) {
        this.vedioName = vedioName;
    }

    public String getRoonName() {
        return roonName;
    }

    public void setRoonName(String roonName) {
        this.roonName = roonName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public Bitmap getCameBitmap() {
        return cameBitmap;
    }

    public void setCameBitmap(Bitmap cameBitmap) {
        this.cameBitmap = cameBitmap;
    }
}
