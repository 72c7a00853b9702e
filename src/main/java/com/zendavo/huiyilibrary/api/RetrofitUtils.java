/*
 * Builds Retrofit proxies for API interfaces. Both methods take the shared builder from
 * OkHttpUtils, create a new Gson converter and Retrofit instance, and differ only in base URL.
 * Each call builds a new OkHttpClient from that builder. The static fields are overwritten on
 * every call and hold only the most recent objects.
 */
package com.zendavo.huiyilibrary.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.huiyilibrary.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Description : 请求网络流
 */
public class RetrofitUtils {

    private static OkHttpClient.Builder mHttpClient;
    private static GsonBuilder mGoonBuilder;
    private static Gson mGoon;
    private static Retrofit.Builder mRetrofitBuilder;

    /**
     * 创建网络请求实例
     *
     * @param context 上下文
     * @param service 服务类
     * @return Retrofit 网络请求类
     */
    public static synchronized <T> T createApi(Context context, Class<T> service) {
        // Both methods are synchronized on the class because they write the same static fields.
        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        // build() makes a new client on each call, but clients built from one builder share its
        // Cache and cookie jar objects.
        mRetrofitBuilder.client(mHttpClient.build());
        Retrofit retrofit = mRetrofitBuilder.build();
        return retrofit.create(service);
    }

    public static synchronized <T> T createApiLi(Context context, Class<T> service) {
        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL_LI);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());

        Retrofit retrofit = mRetrofitBuilder.build();
        return retrofit.create(service);
    }
}
