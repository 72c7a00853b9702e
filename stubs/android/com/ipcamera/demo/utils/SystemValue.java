// Stand-in (stubs/) for the vstc2 camera demo (not served): the camera handed from one screen to the next.
package com.ipcamera.demo.utils;

public class SystemValue {
    public static String deviceId = null;
    public static String deviceName = null;
    public static String devicePass = null;
}
