/*
 * Creates Retrofit service proxies that decode JSON with a default Gson and send requests through
 * a client built from the shared OkHttp builder. The two factory methods differ only in base URL:
 * one uses Constants.BASE_URL, the other Constants.BASE_UPDATE_URL.
 */
package com.zendavo.wleducation.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.wleducation.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Both methods overwrite the same static fields, which is why each is synchronized on the class.
 */
public class RetrofitUtils {

    private static OkHttpClient.Builder mHttpClient;
    private static GsonBuilder mGoonBuilder;
    private static Gson mGoon;
    private static Retrofit.Builder mRetrofitBuilder;

    /**
     * 创建 RetrofitApi 对象
     */
    public static synchronized <T> T createApi(Context context, Class<T> clz) {
        // Passing the context only matters on the first call, when the shared builder is created.
        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        // Each call builds a new OkHttpClient from the shared builder, so settings match but each
        // proxy gets its own client instance.
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(clz);
    }

    /**
     * 创建 RetrofitApi 对象
     */
    public static synchronized <T> T createApi1(Context context, Class<T> clz) {
        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        // Same steps as createApi; only the base URL differs.
        mRetrofitBuilder.baseUrl(Constants.BASE_UPDATE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(clz);
    }
}
