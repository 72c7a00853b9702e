/*
 * Stores and reads single preference values in the private preferences file FILE_NAME. The type is
 * picked by the simple class name of the value or of the default: String, Integer, Boolean, Float
 * or Long. setParam and getParam only agree when both are given the same boxed type for a key.
 */
package com.zendavo.wleducation.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

    private final static String FILE_NAME = "machine_date";

    /**
     * value must be non-null, because its class is read first. Any other type writes nothing, but
     * commit still runs. commit writes to disk before returning, so the value is stored once the
     * call ends.
     */
    public static void setParam(Context context, String key, Object value) {

        String typeName = value.getClass().getSimpleName();

        SharedPreferences sharedPreferences= context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        if("String".equals(typeName)){
            editor.putString(key, (String)value);
        }else if("Integer".equals(typeName)){
            editor.putInt(key, (Integer)value);
        }else if("Boolean".equals(typeName)){
            editor.putBoolean(key, (Boolean)value);
        }else if("Float".equals(typeName)){
            editor.putFloat(key, (Float)value);
        }else if("Long".equals(typeName)){
            editor.putLong(key, (Long)value);
        }
        editor.commit();
    }

    /**
     * The default's type decides which getter runs, so the caller must cast the result to that
     * same type. An unsupported default type returns null rather than the default.
     */
    public static Object getParam(Context context, String key, Object defaultObject){

        String typeName = defaultObject.getClass().getSimpleName();

        SharedPreferences sharedPreferences= context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if("String".equals(typeName)){
            return sharedPreferences.getString(key, (String)defaultObject);
        }else if("Integer".equals(typeName)){
            return sharedPreferences.getInt(key, (Integer)defaultObject);
        }else if("Boolean".equals(typeName)){
            return sharedPreferences.getBoolean(key, (Boolean)defaultObject);
        }else if("Float".equals(typeName)){
            return sharedPreferences.getFloat(key, (Float)defaultObject);
        }else if("Long".equals(typeName)){
            return sharedPreferences.getLong(key, (Long)defaultObject);
        }
        return null;
    }
}
