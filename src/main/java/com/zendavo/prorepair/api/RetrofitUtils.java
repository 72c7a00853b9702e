/*
 * Creates Retrofit service proxies that share the OkHttp builder from OkHttpUtils and decode JSON
 * with a default Gson. Each call builds a fresh Gson, Retrofit and OkHttpClient and overwrites the
 * static fields, so those fields hold only the latest call's objects. synchronized keeps
 * concurrent calls from mixing them.
 */
package com.zendavo.prorepair.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.prorepair.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 该类用于初始化Retrofit请求
 */
public class RetrofitUtils {

    //Gson对象
    private static Gson mGoon;
    //Gson对象构建类
    private static GsonBuilder mGoonBuilder;
    //Okhttp客服端
    private static OkHttpClient.Builder mHttpClient;
    //Retrofit构建类
    private static Retrofit.Builder mRetrofitBuilder;

    /**
     * 静态Retrofit实例初始化
     */
    public static synchronized <T> T createApi(Context context, Class<T> myClass) {

        mHttpClient = OkHttpUtils.newInstance(context);

        mGoonBuilder = new GsonBuilder();

        mGoon = mGoonBuilder.create();

        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        // build() makes a new client from the shared builder on each call, so separate proxies get
        // separate client instances with the same settings.
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(myClass);
    }

    public static synchronized <T> T createApi1(Context context, Class<T> myClass) {
        mHttpClient = OkHttpUtils.newInstance(context);

        mGoonBuilder = new GsonBuilder();

        mGoon = mGoonBuilder.create();

        mRetrofitBuilder = new Retrofit.Builder();
        // Differs from createApi only in using BASE_UPDATE_URL as the base URL.
        mRetrofitBuilder.baseUrl(Constants.BASE_UPDATE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());
        return mRetrofitBuilder.build().create(myClass);
    }

}
