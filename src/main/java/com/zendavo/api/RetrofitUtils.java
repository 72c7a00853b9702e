/*
 * Turns a Retrofit service interface into a working proxy: each call takes the shared OkHttp
 * builder, creates a plain Gson converter, and builds a fresh Retrofit against a base URL.
 * createApi targets Constants.BASE_URL and createApi1 Constants.BASE_UPDATE_URL; otherwise they
 * are identical.
 */
package com.zendavo.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 封装 API 请求
 */
public class RetrofitUtils {
    private static OkHttpClient.Builder mHttpClient;
    private static GsonBuilder mGoonBuilder;
    private static Gson mGoon;
    private static Retrofit.Builder mRetrofitBuilder;

    /**
     * 获取Api实例,并处理T的接口内容
     */
    public static synchronized <T> T createApi(Context context, Class<T> clazz) {
        // The static fields are overwritten on every call; synchronized keeps concurrent calls
        // from mixing each other's builders.
        mHttpClient = OkHttpUtils.newInstance(context);

        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();

        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        // build() makes a new OkHttpClient per proxy, sharing the builder's cache, cookie jar and
        // timeouts.
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(clazz);
    }

    /**
     * 获取Api实例(更新服务地址),并处理T的接口内容
     */
    public static synchronized <T> T createApi1(Context context, Class<T> clazz) {
        mHttpClient = OkHttpUtils.newInstance(context);

        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();

        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_UPDATE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(clazz);
    }
}
