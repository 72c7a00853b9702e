/*
 * Lazily builds one shared OkHttpClient.Builder with a 10 MiB disk cache in the app cache
 * directory, 10-second read, write and connect timeouts, connection retry and cookie storage.
 * RetrofitUtils calls build() on it for each proxy it creates, so every resulting client shares
 * these settings.
 */
package com.zendavo.api;

import android.content.Context;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

public class OkHttpUtils {
    /**
     * volatile, and assigned only after configuration, so the double-checked lock never exposes a
     * half-configured builder to other threads.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    /**
     * 设置缓存 Cookie 超时时间等
     */
    public static OkHttpClient.Builder newInstance(Context context) {
        // The Context is used only on the first call; later calls return the existing builder.
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
                    // 设置Cache
                    File cacheFile = context.getCacheDir();
                    // 1024 * 1024 * 10 = 10,485,760 bytes of HTTP response cache.
                    mOkHttpClient.cache(new Cache(cacheFile, 1024 * 1024 * 10));
                    mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.writeTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.retryOnConnectionFailure(true);
                    // 启动存储Cookie
                    CookieHandler.setDefault(getCookieManager());
                    // OkHttp keeps cookies only through a cookie jar.
                    mOkHttpClient.cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()));
                    OkHttpUtils.mOkHttpClient = mOkHttpClient;
                }
            }
        }
        return mOkHttpClient;
    }


    private static CookieManager getCookieManager() {
        CookieManager cookieManager = new CookieManager();
        // 此处可以选择拒绝所有,拒绝第三方,或者默认全部接收Cookie,这里我的选择的是全部
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }
}
