/*
 * Persists a user-chosen order of devices and scenes and reapplies it to fresh lists. Each save
 * turns the list into string keys, a device's long address or a scene's getDeviceId() +
 * getPosition(), and stores them in the "sortMap" map of DataSave "sort": devices under the
 * caller's fullString, scenes under "sorted_scene". The get methods reorder the passed list in
 * place by that saved order, then write the cleaned order back.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;

import com.zendavo.nulleLibrary.activity.adapter.MainDevice;
import com.zendavo.nulleLibrary.activity.sightmodel.model.Model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SortHelper {
    /**
     * 保存设备列表的排序
     */
    public static void saveDeviceList(Context context, List<MainDevice> pro, String fullString) {
        List<String> list = new LinkedList<>();
        for (MainDevice device : pro) {
            list.add(device.getLong_address());
        }
        // Reading, changing and rewriting the whole map keeps the orders saved under other keys.
        Map<String,List<String>> map = new DataSave(context, "sort").getDataMap("sortMap");
        map.put(fullString, list);
        new DataSave(context, "sort").setDataMap("sortMap", map);
    }

    /**
     * Example: saved [B, X, A] and pro [A, B, C] give [B, A, C]; X, no longer present, is dropped
     * and [B, A, C] is saved. With no saved order pro is returned unchanged.
     */
    public static List<MainDevice> getDeviceList(Context context, List<MainDevice> pro, String fullString) {
        Map<String,List<String>> map = new DataSave(context, "sort").getDataMap("sortMap");
        List<String> list = map.get(fullString);
        if (list == null) {
            return pro;
        }
        List<MainDevice> devices = new ArrayList<>();

        // devices is a snapshot, so pro can be cleared and rebuilt in saved order.
        for(int i = 0; i<pro.size(); i++) {
            devices.add(pro.get(i));
        }
        pro.clear();
        LoopString1:
        for(int i = 0; i<list.size(); i++) {
            for(int j=0; j<devices.size();j++) {
                MainDevice device = devices.get(j);
                if (device.getLong_address().equals(list.get(i))) {
                    pro.add(device);
                    continue LoopString1;
                }
            }
            // Saved keys with no matching device are removed; i-- keeps the loop on the entry that
            // moved into slot i.
            list.remove(i);
            i--;
        }
        LoopString:
        for(MainDevice device:devices) {
            for(MainDevice d : pro) {
                if (device.getLong_address().equals(d.getLong_address())) {
                    continue LoopString;
                }
            }
            pro.add(device);
        }
        // The rebuilt order replaces the saved one, so newly appended devices keep their place
        // next time.
        list.clear();
        for (MainDevice device : pro) {
            list.add(device.getLong_address());
        }
        map.put(fullString, list);
        new DataSave(context, "sort").setDataMap("sortMap", map);
        return pro;
    }

    public static void saveSenceList(Context context, List<Model> pro) {
        List<String> list = new LinkedList<>();
        for (Model device : pro) {
            list.add(device.getDeviceId() + device.getPosition());
        }
        Map<String,List<String>> map = new DataSave(context, "sort").getDataMap("sortMap");
        map.put("sorted_scene", list);
        new DataSave(context, "sort").setDataMap("sortMap", map);
    }

    /**
     * Same merge as getDeviceList, keyed by the deviceId-and-position string and stored under
     * "sorted_scene".
     */
    public static List<Model> getSenceList(Context context, List<Model> pro) {
        Map<String,List<String>> map = new DataSave(context, "sort").getDataMap("sortMap");
        List<String> list = map.get("sorted_scene");
        if (list == null) {
            return pro;
        }
        List<Model> devices = new ArrayList<>();

        for(int i = 0; i<pro.size(); i++) {
            devices.add(pro.get(i));
        }
        pro.clear();
        LoopString1:
        for(int i = 0; i<list.size(); i++) {
            for(int j=0; j<devices.size();j++) {
                Model device = devices.get(j);
                if ((device.getDeviceId() + device.getPosition()).equals(list.get(i))) {
                    pro.add(device);
                    continue LoopString1;
                }
            }
            list.remove(i);
            i--;
        }
        LoopString:
        for(Model device : devices) {
            for(Model d : pro) {
                if ((device.getDeviceId() + device.getPosition()).equals(d.getDeviceId() + d.getPosition())) {
                    continue LoopString;
                }
            }
            pro.add(device);
        }
        list.clear();
        for (Model device : pro) {
            list.add(device.getDeviceId() + device.getPosition());
        }
        map.put("sorted_scene", list);
        new DataSave(context, "sort").setDataMap("sortMap", map);
        return pro;
    }

}
