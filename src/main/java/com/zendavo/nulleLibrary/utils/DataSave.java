/*
 * Stores a Map<String, List<String>> as one Gson JSON string in a named SharedPreferences file. It
 * reads the map back with a TypeToken so the generic types are kept. The constructor opens one
 * preferences object and one editor, and both methods reuse them.
 */
package com.zendavo.nulleLibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供以JSON形式读写sharedPreferences中存储的Map的方法
 */
public class DataSave {
    private SharedPreferences preferences = null;
    private SharedPreferences.Editor editor = null;

    public DataSave(Context context, String file) {
        // Mode 0 is MODE_PRIVATE.
        preferences = context.getSharedPreferences(file, 0);
        editor = preferences.edit();
    }

    /**
     * 存Map<String, List<String>>
     */
    public void setDataMap(String tag, Map<String, List<String>> datas) {
        Gson gson = new Gson();
        String json = gson.toJson(datas);
        // Clearing first wipes every other key in the file, so each file holds only the last tag
        // written. commit writes synchronously.
        editor.clear();
        editor.putString(tag, json);
        editor.commit();
    }

    /**
     * 取Map<String, List<String>>
     */
    public Map<String, List<String>> getDataMap(String tag) {
        Map<String, List<String>> datas = new HashMap<String, List<String>>();
        String json = preferences.getString(tag, null);
        // A missing tag yields an empty, writable HashMap rather than null.
        if (null == json) {
            return datas;
        } else {
            Gson gson = new Gson();
            datas = gson.fromJson(json,
                    new TypeToken<Map<String, List<String>>>() {
                    }.getType());
            return datas;
        }
    }
}
