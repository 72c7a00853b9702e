package com.zendavo.nulleLibrary.module.wl.bean;

import java.util.List;

/**
 * One category of the add-device screen: its name and the kinds of device under it.
 */
public class DeviceCategor {

    private String name;
    private List<Device.DeviceBean> devices;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Device.DeviceBean> getDevices() {
        return devices;
    }

    public void setDevices(List<Device.DeviceBean> devices) {
        this.devices = devices;
    }
}
