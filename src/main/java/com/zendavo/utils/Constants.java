package com.zendavo.utils;

/**
 * Server addresses of the plan and schedule API (com.zendavo.api). Both must end in '/'.
 */
public class Constants {
    public static String BASE_URL = "http://127.0.0.1:8888/api/";
    public static String BASE_UPDATE_URL = "http://127.0.0.1:8080/";
}
