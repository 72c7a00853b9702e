/*
 * Creates implementations of Retrofit interfaces: createApi targets Constants.BASE_URL and
 * createApi1 targets Constants.BASE_UPDATE_URL. Both attach a default Gson converter and a client
 * built from the shared OkHttpUtils builder. The static fields only hold the objects from the most
 * recent call and are rebuilt every time. The methods are synchronized so that concurrent calls do
 * not interleave writes to those shared fields.
 */
package com.zendavo.planlibrary.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.planlibrary.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 创建Retrofit工具类
 */
public class RetrofitUtils {
    private static Gson mGoon;
    private static GsonBuilder mGoonBuilder;
    private static Retrofit.Builder mRetrofitBuilder;
    private static OkHttpClient.Builder mHttpClient;

    /**
     * 创建ApiService接口
     *
     * @param context  上下文参数
     * @param cls      定义接口的Class
     * @param <T>      任意类
     * @return         接口的实现类
     */
    public static synchronized <T> T createApi(Context context, Class<T> cls) {
        // Every call rebuilds the Gson instance and the Retrofit builder; only the OkHttp builder
        // is reused.
        mHttpClient=OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();

        mGoon = mGoonBuilder.create();

        mRetrofitBuilder = new Retrofit.Builder();
        /* baseUrl */
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        /* 解析方法 Gson、Xml、Protobuf */
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        /* OKHttp */
        mRetrofitBuilder.client(mHttpClient.build());

        // Returns a new proxy each call, so two calls with the same class give distinct instances.
        return mRetrofitBuilder.build().create(cls);

    }

    /**
     * 创建Api1接口
     *
     * @param context  上下文参数
     * @param cls      定义接口的Class
     * @param <T>      任意类
     * @return         返回接口的实现类
     */
    public static synchronized <T> T createApi1(Context context, Class<T> cls) {
        // Differs from createApi only in the base URL.
        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        /* 切换的baseUrl */
        mRetrofitBuilder.baseUrl(Constants.BASE_UPDATE_URL);
        /* 解析方法 Gson、Xml、Protobuf */
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        /* OKHttp */
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(cls);
    }

}
