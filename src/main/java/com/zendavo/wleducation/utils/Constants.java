package com.zendavo.wleducation.utils;

public class Constants {

    // Server addresses (placeholders). Not final, so a run or test can point them at another server.
    public static String ROOT_URL = "http://api.example:8888/";
    /**
     * Built once at class load. Reassigning ROOT_URL later does not change BASE_URL.
     */
    public static String BASE_URL = ROOT_URL + "api/";
    public static String BASE_UPDATE_URL = "http://update.example:8080/";
    /** The map service's web API (weather of the home tab). */
    public static String AMAP_WEB_URL = "https://restapi.amap.com/";
}
