/*
 * Lazily builds one process-wide OkHttpClient.Builder and returns that same builder on every call.
 * It is configured with a disk cache, 10-second timeouts, connection retry and an accept-all
 * cookie store. RetrofitUtils calls build() on it for each API proxy, so every client shares these
 * settings.
 */
package com.zendavo.huiyilibrary.api;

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
 * Description : OKHttp客户端配置
 */
public class OkHttpUtils {

    /**
     * volatile lets the double-checked lock publish a fully configured builder. The inner block
     * configures a local variable and assigns this field only once setup is done.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    /**
     * 设置缓存、超时、cookie
     *
     * @param context 上下文
     * @return OkHttpClient.Builder
     */
    public static OkHttpClient.Builder newInstance(Context context) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
                    // Only the first caller's context supplies the cache directory; contexts
                    // passed on later calls go unused.
                    File cacheFile = context.getCacheDir();
                    int cacheSize = 10 * 1024 * 1024; // 10 MiB
                    mOkHttpClient.cache(new Cache(cacheFile, cacheSize));
                    mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.writeTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.retryOnConnectionFailure(true);

                    // Replaces the JVM-wide default CookieHandler, so any other code that reads
                    // CookieHandler.getDefault shares this cookie store.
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
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }
}
