/*
 * Lazily builds one shared OkHttpClient.Builder with a 10 MB disk cache in the app cache
 * directory, 10-second timeouts and connection retry. Its network interceptor adds the stored
 * usercode as a userId header and logs each URL. Creation uses double-checked locking on the
 * volatile field; the Context from the first call decides the cache directory, and later contexts
 * are ignored. Setting up also installs a process-wide accept-all cookie manager.
 */
package com.zendavo.nulleLibrary.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendavo.nulleLibrary.utils.SP_Utils;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    /**
     * Assigned only after full configuration at the end of the locked block, so threads reading
     * this volatile field see a finished builder.
     */
    private static volatile OkHttpClient.Builder mOkHttpClient;

    /**
     * 获取OkHttpClient实例
     */

    public static OkHttpClient.Builder newInstance(final Context context) {
        if (mOkHttpClient == null) {
            synchronized (OkHttpUtils.class) {
                if (mOkHttpClient == null) {
                    //指定缓存路径,缓存大小10Mb
                    OkHttpClient.Builder mOkHttpClient = new OkHttpClient.Builder();
                    File cacheDirectory = context.getCacheDir();
                    mOkHttpClient.cache(new Cache(cacheDirectory, 10 * 1024 * 1024));
                    mOkHttpClient.readTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.writeTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.connectTimeout(10, TimeUnit.SECONDS);
                    mOkHttpClient.retryOnConnectionFailure(true);
                    mOkHttpClient.addNetworkInterceptor(chain -> {
                        Request request = chain.request();
                        Request.Builder builder = request.newBuilder();
                        // Read on each request, so a usercode saved after the client was built
                        // still reaches later requests; when it is empty, no header is added.
                        String userId = SP_Utils.getString("usercode", null);
                        if (!TextUtils.isEmpty(userId)) {
                            builder.addHeader("userId", userId);
                        }
                        Log.v("http ", "OKHttp Request URL= [" + request.url() + "]");

                        // POST is rebuilt with the same body. Every other method keeps its own
                        // method and body.
                        if (Objects.equals("POST", request.method())) {
                            builder.post(request.body());
                        } else {
                            builder.method(request.method(), request.body());
                        }
                        Response response = chain.proceed(builder.build());

                        return response;
                    });
                    // This sets the JVM-wide default CookieHandler rather than anything on this
                    // builder.
                    CookieHandler.setDefault(getCookieManager());
                    OkHttpUtils.mOkHttpClient = mOkHttpClient;
                }
            }
        }

        // Callers get the same builder each time; each build() on it makes a new client with this
        // configuration.
        return mOkHttpClient;

    }


    private static CookieManager getCookieManager() {
        CookieManager manager = new CookieManager();
        manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        return manager;

    }


}
