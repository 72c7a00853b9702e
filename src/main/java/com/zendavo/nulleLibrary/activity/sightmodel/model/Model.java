package com.zendavo.nulleLibrary.activity.sightmodel.model;

/**
 * One scene in the scene lists: its icon index, name, position (the scene index on the gateway, or
 * the server's 10-char id of an infrared scene), the gateway code, its type ("zig", "air" or a
 * device type) and whether it is picked.
 */
public class Model {

    private int icon;
    private String name;
    private String position;
    private String deviceId;
    private String type;
    private boolean select;

    public Model() {
    }

    public Model(int icon, String name, String position, String deviceId, String type, boolean select) {
        this.icon = icon;
        this.name = name;
        this.position = position;
        this.deviceId = deviceId;
        this.type = type;
        this.select = select;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
