/*
 * Represents one Wi-Fi network both as a Wifi model and as a row of tb_wifi keyed by SSID, with
 * one field per table column. The full constructor is the one the DAO calls when reading rows. The
 * copying constructor snapshots any other Wifi implementation, and @Ignore keeps the no-argument
 * constructor out of the database mapping. compareTo defines an order that ranks connection state,
 * then password protection, then signal strength.
 */
package com.zendavo.wleducation.db.entity.wifi;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.net.wifi.WifiManager;
import android.support.annotation.NonNull;

import com.zendavo.wleducation.model.wifi.Wifi;

@Entity(tableName = "tb_wifi")
public class WifiEntity implements Wifi, Comparable {

    /**
     * SSID is the primary key, so two networks with the same SSID but different BSSIDs share one
     * row, and inserting the second replaces the first.
     */
    @PrimaryKey
    @NonNull
    private String SSID;
    private String BSSID;
    private String capabilities;
    private int level;
    private int frequency;
    private String password;
    private boolean hasPassword;
    private boolean isConnect;
    private boolean isOpen;

    public WifiEntity(@NonNull String SSID, String BSSID, String capabilities, int level, int frequency, String password, boolean hasPassword, boolean isConnect, boolean isOpen) {
        this.SSID = SSID;
        this.BSSID = BSSID;
        this.capabilities = capabilities;
        this.level = level;
        this.frequency = frequency;
        this.password = password;
        this.hasPassword = hasPassword;
        this.isConnect = isConnect;
        this.isOpen = isOpen;
    }

    /**
     * Copies every field from the given Wifi, and a null wifi throws NullPointerException.
     */
    public WifiEntity(Wifi wifi) {
        this.SSID = wifi.getSSID();
        this.BSSID = wifi.getBSSID();
        this.capabilities = wifi.getCapabilities();
        this.level = wifi.getLevel();
        this.frequency = wifi.getFrequency();
        this.password = wifi.getPassword();
        this.hasPassword = wifi.isHasPassword();
        this.isConnect = wifi.isConnect();
        this.isOpen = wifi.isOpen();
    }

    @Ignore
    public WifiEntity() {
    }

    @Override
    public String getSSID() {
        return SSID;
    }

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    @Override
    public String getBSSID() {
        return BSSID;
    }

    public void setBSSID(String BSSID) {
        this.BSSID = BSSID;
    }

    @Override
    public String getCapabilities() {
        return capabilities;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    @Override
    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public boolean isConnect() {
        return isConnect;
    }

    public void setConnect(boolean connect) {
        isConnect = connect;
    }

    @Override
    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    /**
     * Puts a connected network first, then networks with hasPassword true before those without,
     * then the higher signal bucket first, and returns 0 when all three are equal.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // The cast throws ClassCastException when o is not a WifiEntity.
        WifiEntity wifiEntity = (WifiEntity) o;
        // When this entity is connected, the method returns -1 without looking at the other
        // entity's isConnect.
        if (isConnect) {
            return -1;
        } else if (wifiEntity.isConnect) {
            return 1;
        } else if (hasPassword && !wifiEntity.hasPassword) {
            return -1;
        } else if (!hasPassword && wifiEntity.hasPassword) {
            return 1;
        } else if (WifiManager.calculateSignalLevel(level, 100) > WifiManager.calculateSignalLevel(wifiEntity.level, 100)) {
            return -1;
        } else if (WifiManager.calculateSignalLevel(level, 100) < WifiManager.calculateSignalLevel(wifiEntity.level, 100)) {
            return 1;
        } else {
            return 0;
        }
    }
}
