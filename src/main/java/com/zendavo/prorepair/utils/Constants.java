/*
 * Shared configuration: HTTP cache size and timeouts, server addresses, and the preference keys
 * under which the user code and the chosen server host are stored.
 */
package com.zendavo.prorepair.utils;

public class Constants {
    public static final int RESPONSE_CACHE_SIZE = 10 * 1024 * 1024;//10M
    public static final int HTTP_CONNECT_TIMEOUT = 10;
    public static final int HTTP_READ_TIMEOUT = 10;
    public static final int HTTP_WRITE_TIMEOUT = 10;

    public static String ROOT_URL = "http://api.example:8888/";
    /**
     * Computed once when the class loads, so a later change to ROOT_URL does not change BASE_URL.
     */
    public static String BASE_URL = ROOT_URL + "api/";
    public static String BASE_UPDATE_URL = "http://update.example:8080/";
    public static String TCP_URL = "192.168.1.171:9655";

    public static final String USERCODE = "usercode";

    //存储自定义的服务器地址
    public static String CUSTOM_HOST = "custom_host";
    //当前的服务器地址-已选择
    public static String CURRENT_SELECT_HOST = "current_select_host";
}
