package com.zendavo.wleducation.utils;

/**
 * Static access to the app's shared preferences: the same store as
 * com.zendavo.nulleLibrary.utils.SP_Utils (file "wleducation"), so every module reads one usercode.
 */
public class SP_Utils {

    public static String getString(String key, String defVal) {
        return com.zendavo.nulleLibrary.utils.SP_Utils.getString(key, defVal);
    }

    public static void saveString(String key, String val) {
        com.zendavo.nulleLibrary.utils.SP_Utils.saveString(key, val);
    }
}
