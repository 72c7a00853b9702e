/*
 * Holds shared configuration values: server endpoints, HTTP cache size and timeouts, and the key
 * strings used for cached values in shared preferences. The endpoint fields and several keys are
 * not final, so code can reassign them at runtime.
 */
package com.zendavo.nulleLibrary.utils;

public class Constants {
    public static final String HOST = "backend.example";
    public static String ROOT_URL = "http://server.example:8889/";
    /**
     * Copied once at class initialization, so assigning ROOT_URL later leaves BASE_URL unchanged.
     */
    public static String BASE_URL = ROOT_URL;
    public static String BASE_UPDATE_URL = "http://backend.example:8080/";

    public static String TCP_URL = "server.example:9655";
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes.
     */
    public static final int RESPONSE_CACHE_SIZE = 10 * 1024 * 1024;  //本地缓存大小
    public static final int HTTP_CONNECT_TIMEOUT = 10;   //连接超时
    public static final int HTTP_WRITE_TIMEOUT = 10;     //写入超时
    public static final int HTTP_READ_TIMEOUT = 10;      //读取超时


    /*--------------------------------------SP缓存Key-----------------------------------*/
    public static String CUSTOM_HOST = "custom_host";          //自定义服务器地址
    public final static String EZTOKEN = "ezToken";

    public static String CURRENT_SELECT_HOST = "current_select_host"; //当前选中的服务器地址
    public final static String FAMILY_WHETHER_OPERATION = "familyWhetherOperation"; // 家庭操作
    public final static String USERCODE = "usercode";
    public final static String ACCESSTOKEN = "accessToken";
    public final static String REFRESHTOKEN = "refreshToken";
    public final static String DATAVERSION = "dataVersion";
    public final static String LCTOKEN = "lcToken";
    public final static String FAMILYID = "familyId";
    public final static String IS_LOGIN_OUT = "is_login_out";//是否登出
    public final static String FAMILYADMIN = "familyadmin";

    public final static String ROOMID = "roomId";
}
