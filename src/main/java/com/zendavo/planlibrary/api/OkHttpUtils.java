/*
 * Lazily builds one shared OkHttpClient.Builder configured with a 10 MiB disk cache in the app
 * cache directory, 10-second read, write and connect timeouts, retry on connection failure, and a
 * cookie jar. Creation uses double-checked locking on a volatile field. Callers receive the
 * builder itself rather than a built client, so each build() yields a separate client sharing this
 * configuration.
 */
package com.zendavo.planlibrary.api;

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
 * OkHttpClient工具类，单利模式创建OkHttpClient
 */
public class OkHttpUtils {
    /**
     * Volatile so a thread that sees a non-null reference also sees the builder fully configured.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    public static OkHttpClient.Builder newInstance(Context context) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    // This local shadows the static field, which is assigned only after all
                    // settings are applied, so other threads never get a half-built builder.
                    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
                    File cacheDirectory = context.getCacheDir();
                    // 10 * 1024 * 1024 = 10,485,760 bytes of response cache.
                    Cache cache = new Cache(cacheDirectory, 10 * 1024 * 1024);
                    mOkHttpClient.cache(cache);
                    mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.writeTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.retryOnConnectionFailure(true);
                    // Replaces the process-wide default CookieHandler, so any other code using
                    // CookieHandler.getDefault shares this cookie store.
                    CookieHandler.setDefault(getCookieManager());
                    // OkHttp keeps cookies only through a cookie jar.
                    mOkHttpClient.cookieJar(new JavaNetCookieJar(CookieHandler.getDefault()));
                    OkHttpUtils.mOkHttpClient = mOkHttpClient;
                }
            }
        }
        // The same mutable builder is returned to every caller; changing it changes the
        // configuration of later builds.
        return mOkHttpClient;
    }

    private static CookieManager getCookieManager() {
        CookieManager cookieManager = new CookieManager();
        cookieManager
                .setCookiePolicy(CookiePolicy.ACCEPT_ALL);

        return cookieManager;
    }
}
