/*
 * Wraps WifiManager calls for switching Wi-Fi on and joining a network, and prepares the inputs
 * those calls need. removeRepeat reduces scan results to one per SSID. createWifiInfo builds a
 * WifiConfiguration from an SSID, a password and the scan's capabilities string, and connect
 * registers that configuration and enables it. Only removeRepeat is static, so the other methods
 * need an instance.
 */
package com.zendavo.wleducation.utils.wifi;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {

    public boolean enableWifi(final WifiManager wifiManager) {
        int wifiState = wifiManager.getWifiState();
        // An unknown, transitional or disabled state asks the system to enable Wi-Fi and returns
        // whether that request was accepted, not whether the radio is already on. An enabled radio
        // returns true without any call, and any other state value returns false.
        switch (wifiState) {
            case WifiManager.WIFI_STATE_UNKNOWN:
            case WifiManager.WIFI_STATE_DISABLING:
            case WifiManager.WIFI_STATE_ENABLING:
            case WifiManager.WIFI_STATE_DISABLED:
                return wifiManager.setWifiEnabled(true);
            case WifiManager.WIFI_STATE_ENABLED:
                return true;
            default:
                return false;
        }
    }

    public boolean connect(final WifiManager wifiManager, final WifiConfiguration configuration) {
        // addNetwork returns the new network id, or -1 when the configuration is rejected. That id
        // goes straight to enableNetwork with true, which asks the system to disable the other
        // configured networks for this connection.
        return wifiManager.enableNetwork(wifiManager.addNetwork(configuration), true);
    }

    //移除相同SSID的wifi
    public static List<ScanResult> removeRepeat(List<ScanResult> entities) {
        List<ScanResult> result = new ArrayList<>();
        // The null check sits in the loop condition, so a null list yields an empty result;
        // entries with an empty or null SSID are dropped.
        for (int i = 0; entities != null && i < entities.size(); i++) {
            if (!TextUtils.isEmpty(entities.get(i).SSID)) {
                boolean added = true;
                for (int j = 0; j < result.size(); j++) {
                    if (entities.get(i).SSID.equals(result.get(j).SSID)) {
                        // Example: A at -70, then B at -60, then A at -50 gives [B, A(-50)]. A
                        // stronger duplicate is removed and appended at the end, so the output
                        // does not keep scan order; an equal or weaker duplicate is ignored.
                        if (entities.get(i).level > result.get(j).level) {//如果强度更高
                            result.remove(j);
                            result.add(entities.get(i));
                        }
                        added = false;
                        break;
                    }
                }
                if (added)
                    result.add(entities.get(i));
            }
        }
        return result;
    }

    public WifiConfiguration createWifiInfo(String SSID, String Password, String capabilities) {
        WifiConfiguration config = new WifiConfiguration();

        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        // SSID and key strings are wrapped in double quotes as WifiConfiguration expects.
        // capabilities must be non-null, because contains is called on it.
        config.SSID = "\"" + SSID + "\"";
        config.status = 0x00000002;
        // The branches test substrings in order and the first match wins. A string listing both
        // "WPA-PSK" and "WPA2-PSK" takes the WPA-PSK branch, while "WPA2-PSK" on its own does not
        // contain "WPA-PSK" and falls through to the later branch.
        if (capabilities.contains("WEP")) {
            config.wepKeys[0] = "\"" + Password + "\"";
            config.allowedAuthAlgorithms.set(1);
            config.allowedGroupCiphers.set(3);
            config.allowedGroupCiphers.set(2);
            config.allowedGroupCiphers.set(0);
            config.allowedGroupCiphers.set(1);
            config.allowedKeyManagement.set(0);
            config.wepTxKeyIndex = 0;
        } else if (capabilities.contains("WPA-EAP")) {
            // The password is stored as a pre-shared key in this branch as well, and the network
            // is also marked as hidden.
            config.preSharedKey = "\"" + Password + "\"";
            config.hiddenSSID = true;
            config.status = 0x00000002;
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        } else if (capabilities.contains("WPA-PSK")) {
            config.preSharedKey = "\"" + Password + "\"";
            config.allowedGroupCiphers.set(2);
            config.allowedGroupCiphers.set(3);
            config.allowedKeyManagement.set(1);
            config.allowedPairwiseCiphers.set(1);
            config.allowedPairwiseCiphers.set(2);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        } else if (capabilities.contains("WPA2-PSK")) {
            config.preSharedKey = "\"" + Password + "\"";
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedKeyManagement.set(1);
            config.allowedPairwiseCiphers.set(1);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        } else {
            // Any capabilities not matched above, including open networks, get only key-management
            // bit 0 and no key, so the password argument is ignored.
            config.allowedKeyManagement.set(0);
            config.wepTxKeyIndex = 0;
        }
        return config;
    }
}
