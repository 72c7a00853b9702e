/*
 * Lazily builds one shared OkHttpClient.Builder for the process, with a 10 MiB disk cache in the
 * app cache directory, 10-second timeouts and retry on connection failure. A network interceptor
 * adds a Token header read from preferences to each request and logs its URL. The first successful
 * call also installs an accept-all CookieManager as the process-wide default CookieHandler.
 * Callers then call build() on the returned builder to get clients.
 */
package com.zendavo.wleducation.api;

import android.content.Context;
import android.text.TextUtils;

import com.zendavo.wleducation.utils.SP_Utils;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import timber.log.Timber;

public class OkHttpUtils {

    /**
     * volatile so a thread that sees it non-null on the unlocked first check also sees the fully
     * configured builder.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    public static OkHttpClient.Builder newInstance(Context context) {
        if (mOkHttpClient == null) {//初始化mOkHttpClient
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    // Configured in a local that hides the field, so the shared field is set only
                    // after every option is applied.
                    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
                    //设置缓存目录
                    File cacheDir = context.getCacheDir();//获取系统缓存目录
                    // 1024 * 1024 * 10 = 10485760 bytes of disk cache.
                    mOkHttpClient.cache(new Cache(cacheDir, 1024 * 1024 * 10));
                    //设置读取超时时间
                    mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
                    //设置写入超时时间
                    mOkHttpClient.writeTimeout(10, TimeUnit.SECONDS);
                    //设置连接超时时间
                    mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
                    //失败重连
                    mOkHttpClient.retryOnConnectionFailure(true);
                    // 添加参数
                    mOkHttpClient.addNetworkInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        // Read on every request, so a token saved or cleared after the client is
                        // built takes effect on the next call.
                        String token = SP_Utils.getString("usercode", "");
                        if (!TextUtils.isEmpty(token)) {
                            builder.addHeader("Token", token);
                        }
                        Timber.v("OKHttp Request URL= [%s]", request.url());
                        return chain.proceed(builder.build());
                    });
                    // Set as the JVM-wide java.net default, not only for this builder.
                    CookieHandler.setDefault(getCookieManager());
                    OkHttpUtils.mOkHttpClient = mOkHttpClient;
                }
            }
        }
        // The same builder object goes to every caller, so any option a caller changes on it
        // carries over to later build() calls.
        return mOkHttpClient;
    }

    private static CookieManager getCookieManager() {
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return cookieManager;
    }
}
