/*
 * Builds one shared OkHttpClient.Builder for the app. It sets a disk cache in the app cache
 * directory, 10-second read, write and connect timeouts, retry on connection failure and an
 * accept-all cookie store that is also installed as the process-wide default CookieHandler.
 * Callers get the builder rather than a client, so each build() call makes a new client with these
 * settings.
 */
package com.zendavo.prorepair.api;

import android.content.Context;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * HttpClient请求配置
 */
public class OkHttpUtils {

    /**
     * volatile, so the double-checked locking below publishes the builder to other threads only
     * after it is fully configured.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    /**
     * Okhttp单例模式
     *
     * @return instance of OkHttpClient Builder
     */
    public static OkHttpClient.Builder newInstance(Context context) {

        if (null == mOkHttpClient) {

            synchronized (OkHttpUtils.class) {

                if (null == mOkHttpClient) {

                    OkHttpClient.Builder builder = new OkHttpClient.Builder();

                    //设置缓存
                    File cacheDirectory = context.getCacheDir();
                    // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MiB cap on cached responses.
                    Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
                    builder.cache(cache);

                    //请求超时
                    builder.readTimeout(10L, TimeUnit.SECONDS);
                    builder.writeTimeout(10L, TimeUnit.SECONDS);
                    builder.connectTimeout(10L, TimeUnit.SECONDS);

                    //是否重新连接
                    builder.retryOnConnectionFailure(true);

                    //设置Cookie
                    CookieHandler.setDefault(getCookieManager());
                    // OkHttp keeps cookies only through a cookie jar.
                    builder.cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()));

                    // Assigned only after all configuration, so a thread that sees a non-null
                    // value never gets a half-built builder.
                    mOkHttpClient = builder;
                }
            }
        }
        return mOkHttpClient;
    }

    /**
     * 初始化Cookie管理
     */
    private static CookieManager getCookieManager() {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }
}
