package com.zendavo.nulleLibrary.module.wl.bean;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder for the module's working set. A lazily created singleton owns the device
 * list, while static fields hold the current meeting room, the host list and an active flag.
 * Devices are added with setDevices or setDevice and removed by long address. The static state is
 * shared by every caller whether or not they go through getInstance.
 */
public class Data {
    private static Data instance;
    private static MeetRoomPartition.MeetRoomInfo meetRoomInfo;

    /**
     * Starts as an empty list, but setHosts replaces the reference, so it can become null if null
     * is passed.
     */
    private static List<Host> hosts = new ArrayList<>();

    /**
     * Created on the first call and reused afterwards, so every caller sees the same device list.
     */
    public static Data getInstance() {
        if (instance == null) {
            instance = new Data();
        }
        return instance;
    }

    public static MeetRoomPartition.MeetRoomInfo getMeetRoomInfo() {
        return meetRoomInfo;
    }

    public static void setMeetRoomInfo(MeetRoomPartition.MeetRoomInfo meetRoomInfo) {
        Data.meetRoomInfo = meetRoomInfo;
    }

    public static List<Host> getHosts() {
        return hosts;
    }

    public static void setHosts(List<Host> hosts) {
        Data.hosts = hosts;
    }

    public List<Device.DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<Device.DeviceBean> devices) {
        // Appends rather than replaces, so passing the same list twice doubles its entries.
        this.devices.addAll(devices);
    }

    public void setDevice(Device.DeviceBean device) {
        this.devices.add(device);
    }

    public void delDevice(Device.DeviceBean device) {
        for (int i = 0; i < devices.size(); i++) {
            // Matches when the given address ends with a stored one, for example "00AB12" matches
            // a stored "AB12". Only the first match is removed, and a null address on either side
            // throws.
            if (device.getDbiLongAddress().endsWith(devices.get(i).getDbiLongAddress())) {
                devices.remove(i);
                break;
            }
        }
    }

    public void delDevice(@NonNull String long_address) {
        for (int i = 0; i < devices.size(); i++) {
            // Same suffix rule as the overload above, keyed by a raw address string.
            if (long_address.endsWith(devices.get(i).getDbiLongAddress())) {
                devices.remove(i);
                break;
            }
        }
    }

    /**
     * Instance field, so it lives as long as the singleton; it starts empty.
     */
    private List<Device.DeviceBean> devices = new ArrayList<>();

    /**
     * Static and false by default; it changes only through setActive.
     */
    private static boolean isActive = false;

    public static boolean isActive() {
        return isActive;
    }

    public static void setActive(boolean active) {
        isActive = active;
    }
}
