/*
 * Turns the latest Wi-Fi scan results into WifiEntity candidates, fills in passwords from a saved
 * list matched by SSID, and hands the candidates out one at a time for connection attempts. Scan
 * results are reduced to one per SSID when they are stored. sortedScanResult rebuilds and sorts
 * the candidates on every call. nextEnableScanResult walks that order and records returned BSSIDs
 * in expWifis, so each network is offered once until updateSaveWifi supplies a new saved list.
 */
package com.zendavo.wleducation.utils.wifi;

import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.zendavo.wleducation.db.entity.wifi.WifiEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ScanResult生成
 *
 */
public class ScanResultCreater {

    private static final String TAG = "ScanResultCreater";
    private List<ScanResult> scanResults;
    private List<WifiEntity> wifis;
    private List<String> expWifis;  //已尝试过的wifi，禁止多次尝试;
    private String currentSSID;

    public ScanResultCreater() {
        this.scanResults = new ArrayList<>();
        this.wifis = new ArrayList<>();
        this.expWifis = new ArrayList<>();

    }

    public void updateScanResult(List<ScanResult> scanResults) {
        // Keeps only the strongest result for each non-empty SSID; a null list becomes an empty
        // one.
        this.scanResults = WifiUtils.removeRepeat(scanResults);
    }

    public void updateSaveWifi(List<WifiEntity> list) {
        if (list != null) {
            this.wifis = list;
            // A new saved list resets the attempted set, so every network can be offered again; a
            // null list leaves both lists unchanged.
            expWifis.clear();
        }
    }

    public WifiEntity nextEnableScanResult() {
        List<WifiEntity> connects = sortedScanResult();
        for (WifiEntity entity : connects) {
            // Entries already returned are skipped. Entries without a saved password are also
            // skipped unless they are open.
            if (expWifis.contains(entity.getBSSID()) || (!entity.isHasPassword() && !entity.isOpen()))
                continue;
            // The BSSID is recorded before returning, so the next call moves on to another
            // network.
            expWifis.add(entity.getBSSID());
            return entity;
        }
        // Reached when every candidate was already returned or has neither a saved password nor
        // open security.
        return null;
    }

    public List<WifiEntity> sortedScanResult() {
        List<WifiEntity> connects = new ArrayList<>();
        for (ScanResult scanResult : scanResults) {
            WifiEntity wifiEntity = new WifiEntity();
            wifiEntity.setBSSID(scanResult.BSSID);
            wifiEntity.setSSID(scanResult.SSID);
            wifiEntity.setCapabilities(scanResult.capabilities);
            wifiEntity.setFrequency(scanResult.frequency);
            wifiEntity.setLevel(scanResult.level);

            // A matching SSID copies that saved password and sets hasPassword true. Each
            // non-matching pass before a match writes an empty password and false. With an empty
            // saved list, neither setter runs.
            for (WifiEntity w : wifis) {
                if (w.getSSID().equals(wifiEntity.getSSID())) {
                    wifiEntity.setPassword(w.getPassword());
                    wifiEntity.setHasPassword(true);
                    break;
                }
                wifiEntity.setPassword("");
                wifiEntity.setHasPassword(false);
            }
            boolean isConnect = false;
            // The current SSID is compared in quoted form: a scan SSID of MyNet matches only when
            // currentSSID is "\"MyNet\"".
            if (!TextUtils.isEmpty(currentSSID) && currentSSID.equals("\"" + wifiEntity.getSSID() + "\""))
                isConnect = true;
            wifiEntity.setConnect(isConnect);
            connects.add(wifiEntity);
        }
        // The order comes from WifiEntity's own comparison, and nextEnableScanResult relies on it
        // for which network is tried first.
        Collections.sort(connects);
        return connects;
    }

    public void setCurrentConnectSSID(String ssid) {
        this.currentSSID = ssid;
    }

    public CharSequence getCurrentConnectSSID() {
        return currentSSID;
    }
}
