package com.zendavo.huiyilibrary.utils;

/**
 * Server addresses of the meeting module. Not final, so the start command and the tests can point
 * them at another server. Both must end in "/".
 */
public class Constants {
    /** 会议室接口 */
    public static String BASE_URL = "http://127.0.0.1:8888/api/";
    /** 后勤服务（电话、短信通知）接口 */
    public static String BASE_URL_LI = "http://127.0.0.1:8080/api/";
}
