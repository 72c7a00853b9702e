package com.zendavo.wleducation.model.wifi;

/**
 * A Wi-Fi network as the app keeps it.
 */
public interface Wifi {

    String getSSID();

    String getBSSID();

    String getCapabilities();

    int getLevel();

    int getFrequency();

    String getPassword();

    boolean isHasPassword();

    boolean isConnect();

    boolean isOpen();
}
