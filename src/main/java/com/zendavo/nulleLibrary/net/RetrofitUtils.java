/*
 * Creates Retrofit service proxies over the shared OkHttp configuration from OkHttpUtils, using a
 * plain Gson converter. createApi targets BASE_URL and createApi1 targets BASE_UPDATE_URL;
 * otherwise the two are identical.
 */
package com.zendavo.nulleLibrary.net;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zendavo.nulleLibrary.utils.Constants;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * retrofit + okkHttpClient
 */

public class RetrofitUtils {

    private static OkHttpClient.Builder mHttpClient;
    private static GsonBuilder mGoonBuilder;
    private static Gson mGoon;
    private static Retrofit.Builder mRetrofitBuilder;

    /**
     * Each call builds a fresh Gson, Retrofit and OkHttpClient from the shared builder;
     * synchronized keeps concurrent callers from interleaving writes to the static fields.
     */
    public static synchronized <T> T createApi(Context context,Class<T> tClass){

        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());

        Retrofit retrofit = mRetrofitBuilder.build();
        T t = retrofit.create(tClass);
        return t;
    }

    /**
     * Same steps as createApi, so a change to converter or client setup has to be made in both
     * methods.
     */
    public static synchronized <T> T createApi1(Context context,Class<T> tClass){

        mHttpClient = OkHttpUtils.newInstance(context);
        mGoonBuilder = new GsonBuilder();
        mGoon = mGoonBuilder.create();
        mRetrofitBuilder = new Retrofit.Builder();
        mRetrofitBuilder.baseUrl(Constants.BASE_UPDATE_URL);
        mRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(mGoon));
        mRetrofitBuilder.client(mHttpClient.build());

        Retrofit retrofit = mRetrofitBuilder.build();
        T t = retrofit.create(tClass);
        return t;
    }

}
